/*
 * Passes each interaction's lastUpdatedAt through getFormattedDateTime and emits the result,
 * giving exactly one string per input.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction

import kotlinx.coroutines.flow.FlowCollector

class DateTimeFlowCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be BroadcastInteraction; the type parameter T is only nominal.
        val interaction = value as BroadcastInteraction
        val localFormattedDate = getFormattedDateTime(interaction.lastUpdatedAt)
        collector.emit(localFormattedDate)
    }
}
