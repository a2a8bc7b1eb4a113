/*
 * Forwards each PagingData emission downstream after the paging-level month-header decorator
 * transforms it. RowEntitiesTransformFlow hands this collector to its upstream for each
 * collection.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.PagingData

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

import kotlinx.coroutines.flow.FlowCollector

internal class RowEntitiesTransformCollector(
    private val collector: FlowCollector<PagingData<StorageHubRowEntity>>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecorator,
) : FlowCollector<@JvmSuppressWildcards PagingData<StorageHubRowEntity>> {
    override suspend fun emit(value: @JvmSuppressWildcards PagingData<StorageHubRowEntity>) {
        // Each emission is transformed on its own, so downstream sees only decorated data and
        // never the raw upstream value.
        collector.emit(decorator.transform(value))
    }
}
