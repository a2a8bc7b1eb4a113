/*
 * Lazily decorates an upstream flow of row lists. Nothing runs until collect is called, and each
 * collection subscribes upstream anew. Every list is routed through a DbMessagesTransformCollector
 * that applies the month-header decorator.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecoratorV2
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DbMessagesTransformFlow(
    private val upstream: Flow<@JvmSuppressWildcards List<StorageHubRowEntity.V2ArchiveType>>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecoratorV2,
) : Flow<@JvmSuppressWildcards List<StorageHubRowEntity.V2ArchiveType>> {
    override suspend fun collect(collector: FlowCollector<List<StorageHubRowEntity.V2ArchiveType>>) {
        // The same decorator instance serves every collection, so any state it holds is shared
        // between collectors.
        upstream.collect(DbMessagesTransformCollector(collector, decorator))
    }
}
