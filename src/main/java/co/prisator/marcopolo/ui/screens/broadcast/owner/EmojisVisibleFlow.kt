/*
 * Turns a flow of optional emoji text into visibility flags through EmojisVisibleFlowCollector.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmojisVisibleFlow(
    private val source: Flow<String?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EmojisVisibleFlowCollector(collector))
    }
}
