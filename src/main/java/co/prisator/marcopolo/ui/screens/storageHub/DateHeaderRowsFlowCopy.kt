/*
 * Each collect sends the source's values through a DateHeaderRowsCollectorCopy, giving downstream
 * one decorated row list per source value, in the same order as the source emits them.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DateHeaderRowsFlowCopy(
    private val source: Flow<Any?>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecorator,
) : Flow<List<StorageHubRowEntity>> {
    override suspend fun collect(flowCollector: FlowCollector<List<StorageHubRowEntity>>) {
        // A new collection of the source begins here for every collector and suspends until the
        // source completes.
        source.collect(DateHeaderRowsCollectorCopy(flowCollector, decorator))
    }
}
