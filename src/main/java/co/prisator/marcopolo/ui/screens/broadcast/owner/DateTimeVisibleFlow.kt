/*
 * Emits one Boolean per source interaction, telling whether its date/time label should be shown,
 * by collecting through DateTimeVisibleFlowCollector.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateTimeVisibleFlow(
    private val source: Flow<BroadcastInteraction>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(DateTimeVisibleFlowCollector(collector))
    }
}
