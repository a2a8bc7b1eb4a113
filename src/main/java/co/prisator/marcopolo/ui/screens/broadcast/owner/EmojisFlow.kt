/*
 * Maps each broadcast interaction from the source to its emojis text, nullable, by collecting
 * through EmojisFlowCollector.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmojisFlow(
    private val source: Flow<BroadcastInteraction>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(EmojisFlowCollector(collector))
    }
}
