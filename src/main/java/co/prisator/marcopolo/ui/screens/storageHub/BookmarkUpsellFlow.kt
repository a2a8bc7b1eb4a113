/*
 * Wraps a source flow so that each collection routes its values through a BookmarkUpsellCollector,
 * which emits them as row lists with the upsell row added when its conditions hold.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BookmarkUpsellFlow(
    private val source: Flow<Any?>,
    private val viewModel: StorageHubViewModel,
) : Flow<List<StorageHubRowEntity>> {
    override suspend fun collect(flowCollector: FlowCollector<List<StorageHubRowEntity>>) {
        // Each call starts a fresh collection of the source and suspends until the source
        // completes.
        source.collect(BookmarkUpsellCollector(flowCollector, viewModel))
    }
}
