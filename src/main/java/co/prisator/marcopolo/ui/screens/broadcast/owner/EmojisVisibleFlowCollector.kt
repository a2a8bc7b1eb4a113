package co.prisator.marcopolo.ui.screens.broadcast.owner

import kotlinx.coroutines.flow.FlowCollector

class EmojisVisibleFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only null hides; an empty string still counts as visible.
        collector.emit(value != null)
    }
}
