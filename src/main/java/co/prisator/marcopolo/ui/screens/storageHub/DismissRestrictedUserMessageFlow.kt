/*
 * Builds a cold flow that emits one DismissRestrictedUserMessage for each upstream ViewMode
 * emission. Each collect call wraps the given collector in a
 * DismissRestrictedUserMessageCollector, so completion and errors follow the upstream flow.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DismissRestrictedUserMessageFlow(
    private val upstream: Flow<StorageHubViewModel.ViewMode>
) : Flow<StorageHubViewModel.Action.DismissRestrictedUserMessage> {
    override suspend fun collect(collector: FlowCollector<StorageHubViewModel.Action.DismissRestrictedUserMessage>) {
        this.upstream.collect(
            DismissRestrictedUserMessageCollector(
                downstream = collector
            )
        )
    }
}
