/*
 * Maps each tools-bottom-sheet view entity to its visibility flag and emits only that Boolean
 * downstream.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponentProcessor

import kotlinx.coroutines.flow.FlowCollector

internal class ShouldReduceHeightCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<@JvmSuppressWildcards StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity> {
    override suspend fun emit(
        value: @JvmSuppressWildcards StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity
    ) {
        // Every entity causes an emission, so repeated equal values pass through; a visible sheet
        // emits true.
        collector.emit(value.isVisible)
    }
}
