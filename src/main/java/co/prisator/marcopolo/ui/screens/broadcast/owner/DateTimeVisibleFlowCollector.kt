/*
 * Decides date/time visibility for each interaction from its type and forwards the flag
 * downstream. It pairs with DateTimeFlow, which emits the text itself.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteraction.InteractionType

import kotlinx.coroutines.flow.FlowCollector

class DateTimeVisibleFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val interaction = value as BroadcastInteraction
        // Only video responses show a date/time
        val visible =
            when (interaction.interactionType) {
                InteractionType.VIDEO_RESPONSE -> true
                InteractionType.JOIN,
                InteractionType.LEAVE,
                InteractionType.REACT_EMOJI,
                InteractionType.VIEW,
                InteractionType.UNKNOWN -> false
            }
        collector.emit(visible)
    }
}
