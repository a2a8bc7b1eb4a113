/*
 * Reduces each tool bottom sheet view entity to its isVisible flag and emits that downstream.
 * Repeated entities with the same flag still produce repeated Booleans, because nothing removes
 * duplicates here.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponentProcessor

import kotlinx.coroutines.flow.FlowCollector

internal class ToolBottomSheetVisibilityCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity> {
    override suspend fun emit(value: StorageHubToolsBottomSheetComponentProcessor.ToolBottomSheetViewEntity) {
        downstream.emit(value.isVisible)
    }
}
