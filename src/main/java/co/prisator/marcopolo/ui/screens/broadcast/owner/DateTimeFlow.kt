/*
 * Turns each broadcast interaction from the source into its formatted last-updated date text,
 * collecting the source again on every collect.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateTimeFlow(
    private val source: Flow<BroadcastInteraction>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(DateTimeFlowCollector(collector))
    }
}
