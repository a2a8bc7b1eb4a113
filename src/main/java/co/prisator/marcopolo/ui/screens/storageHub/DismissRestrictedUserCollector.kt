/*
 * Passes every DismissRestrictedUserMessage value it receives to setEvent on the view model's
 * _action, without filtering or changing it.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector

private class DismissRestrictedUserCollector(
    private val viewModel: StorageHubViewModel
) : FlowCollector<StorageHubViewModel.Action.DismissRestrictedUserMessage> {
    override suspend fun emit(value: StorageHubViewModel.Action.DismissRestrictedUserMessage) {
        viewModel._action.setEvent(value)
    }
}
