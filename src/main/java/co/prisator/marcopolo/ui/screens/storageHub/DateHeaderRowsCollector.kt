/*
 * Adapts an untyped upstream flow to row lists: each value is cast to a list of Polo rows, passed
 * through the month header decorator, and whatever it returns is emitted downstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesDateMonthHeaderDecorator
import kotlinx.coroutines.flow.FlowCollector

internal class DateHeaderRowsCollector(
    private val flowCollector: FlowCollector<List<StorageHubRowEntity>>,
    private val decorator: StorageHubMessagesDateMonthHeaderDecorator,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the List part of the cast is checked at runtime, so non-Polo elements surface
        // later, inside the decorator.
        flowCollector.emit(decorator.transform(value as List<StorageHubRowEntity.Polo>))
    }
}
