/*
 * Wraps a Boolean flow so that each collection routes upstream values through
 * ShouldReduceRecyclerViewHeightCollector before they reach the downstream collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShouldReduceRecyclerViewHeightFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect(ShouldReduceRecyclerViewHeightCollector(collector))
    }
}
