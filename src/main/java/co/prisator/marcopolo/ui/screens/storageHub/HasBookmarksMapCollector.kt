/*
 * Maps each incoming count to whether it is non-zero before emitting it downstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.FlowCollector

class HasBookmarksMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // For example, 3 gives true and 0 gives false; null or a non-Number value fails the cast.
        collector.emit(((value as Number).toInt()) != 0)
    }
}
