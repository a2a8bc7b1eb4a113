/*
 * A cold Flow of PagingData that applies the month-header decorator to every upstream emission.
 * Collecting it collects upstream through a new RowEntitiesTransformCollector, so emission order
 * and cancellation follow upstream exactly.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.PagingData

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RowEntitiesTransformFlow(
    private val upstream: Flow<@JvmSuppressWildcards PagingData<StorageHubRowEntity>>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecorator,
) : Flow<@JvmSuppressWildcards PagingData<StorageHubRowEntity>> {
    override suspend fun collect(collector: FlowCollector<PagingData<StorageHubRowEntity>>) {
        // A new collector wraps each downstream collector, so concurrent collections never share a
        // collector instance.
        upstream.collect(RowEntitiesTransformCollector(collector, decorator))
    }
}
