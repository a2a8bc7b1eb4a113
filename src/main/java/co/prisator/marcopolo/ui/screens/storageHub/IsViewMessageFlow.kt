/*
 * Maps a stream of view modes to booleans that are true only for ViewMessage, by wrapping each
 * downstream collector in IsViewMessageFlowCollector.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsViewMessageFlow(
    private val flow: Flow<StorageHubViewModel.ViewMode>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(IsViewMessageFlowCollector(collector))
}
