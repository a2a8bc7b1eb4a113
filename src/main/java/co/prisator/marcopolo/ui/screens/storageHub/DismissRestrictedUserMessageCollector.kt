/*
 * Turns every ViewMode value into the single DismissRestrictedUserMessage action and emits that
 * downstream. The mode's value is ignored, so any mode emission causes a dismissal.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector

internal class DismissRestrictedUserMessageCollector(
    private val downstream: FlowCollector<StorageHubViewModel.Action.DismissRestrictedUserMessage>
) : FlowCollector<StorageHubViewModel.ViewMode> {
    override suspend fun emit(value: StorageHubViewModel.ViewMode) {
        this.downstream.emit(StorageHubViewModel.Action.DismissRestrictedUserMessage)
    }
}
