/*
 * Wraps a Boolean flow so its collectors see only true values, and each collect reruns the source.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SpecialFilterCollector(collector))
    }
}
