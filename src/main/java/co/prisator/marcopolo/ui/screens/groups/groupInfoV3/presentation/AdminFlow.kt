/*
 * Turns a stream of conversation member lists into a stream of whether the current user is an
 * admin. Each collect call starts a new upstream collection through a fresh AdminFlowCollector.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import co.prisator.datalayer.conversationuser.data.ConversationUserWithUserRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdminFlow(
    private val flow: Flow<List<ConversationUserWithUserRoom>>,
    private val viewModel: GroupInfoScreenViewModelV3
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            AdminFlowCollector(
                collector = collector,
                viewModel = viewModel
            )
        )
    }
}
