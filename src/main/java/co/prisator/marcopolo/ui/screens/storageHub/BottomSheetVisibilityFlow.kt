/*
 * Exposes only the visibility flag of each tool bottom sheet view entity as a Boolean flow. Each
 * collect call starts a fresh collection of the upstream flow through a new
 * ToolBottomSheetVisibilityCollector.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponentProcessor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class BottomSheetVisibilityFlow(
    private val upstream: Flow<StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.upstream.collect(
            ToolBottomSheetVisibilityCollector(
                downstream = collector
            )
        )
    }
}
