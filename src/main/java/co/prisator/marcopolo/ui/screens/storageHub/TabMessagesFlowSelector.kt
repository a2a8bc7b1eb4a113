/*
 * Chooses the message rows to show for a tab: Archive forwards the view model's archived rows and
 * Bookmarks its bookmark rows into the collector, suspending until that flow completes.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class TabMessagesFlowSelector(
    private val viewModel: StorageHubViewModel,
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        tab: StorageHubViewModel.Tab,
    ) {
        when (tab) {
            StorageHubViewModel.Tab.Archive -> flowCollector.emitAll(viewModel.archivedMessageRowEntity)
            StorageHubViewModel.Tab.Bookmarks -> flowCollector.emitAll(viewModel.bookmarkMessageRowEntity)
        }
    }
}
