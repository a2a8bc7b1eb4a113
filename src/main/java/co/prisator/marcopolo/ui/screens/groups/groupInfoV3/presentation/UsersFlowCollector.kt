/*
 * Passes the member list of each group info model through unchanged.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoModel
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember

import kotlinx.coroutines.flow.FlowCollector

class UsersFlowCollector<T>(
    private val collector: FlowCollector<List<GroupMember>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unlike the conversation collectors, this cast does not accept null, so every value must
        // be a GroupInfoModel.
        val model = value as GroupInfoModel
        collector.emit(model.users)
    }
}
