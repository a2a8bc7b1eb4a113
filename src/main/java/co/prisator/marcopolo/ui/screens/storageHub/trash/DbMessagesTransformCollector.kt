/*
 * Wraps a downstream collector so each emitted row list goes through the month-header decorator
 * before it is forwarded. DbMessagesTransformFlow creates one of these for each collection.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecoratorV2
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

import kotlinx.coroutines.flow.FlowCollector

internal class DbMessagesTransformCollector(
    private val collector: FlowCollector<List<StorageHubRowEntity.V2ArchiveType>>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecoratorV2,
) : FlowCollector<@JvmSuppressWildcards List<StorageHubRowEntity.V2ArchiveType>> {
    override suspend fun emit(value: List<StorageHubRowEntity.V2ArchiveType>) {
        // This call suspends until the downstream collector finishes, so backpressure carries
        // through unchanged.
        @Suppress("UNCHECKED_CAST")
        collector.emit(decorator.transform(value as List<StorageHubRowEntity.V2ArchiveType.Polo>))
    }
}
