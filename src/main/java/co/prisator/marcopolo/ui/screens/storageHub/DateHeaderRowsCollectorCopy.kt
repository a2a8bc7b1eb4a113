/*
 * Turns each untyped value from upstream into decorated rows by treating it as a list of Polo
 * rows, running the month header decorator on it and emitting the result downstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import kotlinx.coroutines.flow.FlowCollector

internal class DateHeaderRowsCollectorCopy(
    private val flowCollector: FlowCollector<List<StorageHubRowEntity>>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecorator,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-list value makes this cast throw.
        flowCollector.emit(decorator.transform(value as List<StorageHubRowEntity.Polo>))
    }
}
