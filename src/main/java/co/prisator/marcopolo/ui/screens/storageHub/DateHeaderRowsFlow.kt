/*
 * Presents an untyped source as a flow of row lists: every collect runs the source through a
 * DateHeaderRowsCollector, so downstream receives the decorator's output for each source list, in
 * order.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DateHeaderRowsFlow(
    private val source: Flow<Any?>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecorator,
) : Flow<List<StorageHubRowEntity>> {
    override suspend fun collect(flowCollector: FlowCollector<List<StorageHubRowEntity>>) {
        // The source is collected anew for each collector, and this suspends until the source
        // completes.
        source.collect(DateHeaderRowsCollector(flowCollector, decorator))
    }
}
