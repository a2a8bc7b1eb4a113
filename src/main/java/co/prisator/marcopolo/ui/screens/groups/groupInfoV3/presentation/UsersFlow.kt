/*
 * Reduces a stream of group info models to their member lists; UsersFlowCollector does the
 * extraction, and each collect call starts its own upstream collection.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoModel
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UsersFlow(
    private val flow: Flow<GroupInfoModel>
) : Flow<List<GroupMember>> {
    override suspend fun collect(collector: FlowCollector<List<GroupMember>>) {
        flow.collect(
            UsersFlowCollector(collector)
        )
    }
}
