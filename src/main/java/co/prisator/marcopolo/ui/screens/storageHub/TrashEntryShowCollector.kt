/*
 * Records a trash EntryShow analytics event for each string it receives, passing that string into
 * the event.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.analytics.AnalyticSchema

import kotlinx.coroutines.flow.FlowCollector

private class TrashEntryShowCollector(
    private val viewModel: StorageHubViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.analyticTracker.track(AnalyticSchema.StHubTrash.EntryShow(value))
    }
}
