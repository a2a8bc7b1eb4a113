/*
 * Feeds the archived list for the view model's conversation, narrowed by the filter, into the
 * receiving collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.archivedFlatMapLatest(
    viewModel: StorageHubViewModel,
    filter: StorageHubUseCases.Filter,
) {
    // emitAll suspends until that list flow completes or the caller is cancelled.
    emitAll(viewModel.storageHubUseCases.getArchivedList(viewModel.conversationId, filter))
}
