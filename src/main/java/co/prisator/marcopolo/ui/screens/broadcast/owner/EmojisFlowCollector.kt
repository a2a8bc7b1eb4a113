/*
 * Forwards each interaction's emojis field unchanged, one emission per input.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction

import kotlinx.coroutines.flow.FlowCollector

class EmojisFlowCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null emojis are passed on as null; EmojisVisibleFlowCollector turns that into false.
        val emojis = (value as BroadcastInteraction).emojis
        collector.emit(emojis)
    }
}
