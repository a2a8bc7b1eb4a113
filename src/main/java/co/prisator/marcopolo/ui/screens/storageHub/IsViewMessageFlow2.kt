/*
 * Turns a view-mode stream into a boolean stream that is true only for ViewMessage, handing each
 * collect to IsViewMessageFlow2Collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsViewMessageFlow2(
    private val flow: Flow<StorageHubViewModel.ViewMode>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(IsViewMessageFlow2Collector(collector))
}
