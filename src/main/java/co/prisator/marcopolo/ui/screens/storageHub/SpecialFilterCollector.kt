/*
 * Passes a value downstream only when it is true and drops false values.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast fails on null or a non-Boolean value.
        if (value as Boolean) {
            collector.emit(value)
        }
    }
}
