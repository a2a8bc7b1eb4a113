/*
 * Turns the screen's view mode, the set of selected message ids and each tool button's state into
 * one bottom-sheet state flow. The sheet shows only in bulk-select mode, its title counts the
 * selection, and its buttons follow the processors' list order.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubToolButtonComponentProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class StorageHubToolsBottomSheetComponentProcessor(
    private val buttonsProcessors: List<StorageHubToolButtonComponentProcessor>,
    private val viewMode: StateFlow<StorageHubViewModel.ViewMode>,
    private val selectedMessages: StateFlow<Set<String>>,
    private val coroutineScope: CoroutineScope,
) {

    private val isBottomSheetVisible: Flow<Boolean> by lazy {
        viewMode.map { it == StorageHubViewModel.ViewMode.BulkSelect }
    }

    /**
     * Passes the selection size both as the plural quantity and as the format argument, so three
     * selected ids give quantity 3 with argument 3.
     */
    private val title: Flow<StringResObject> by lazy {
        selectedMessages.map {
            StringResObject(
                R.plurals.storage_hub_number_of_polos,
                arrayOf<Any>(it.size),
                it.size,
            )
        }
    }

    /**
     * Emits only once every button flow has emitted, and again on any later change. It must stay
     * declared before viewEntity, whose initializer reads it.
     */
    private val buttonViewEntities: Flow<List<StorageHubToolButtonComponentProcessor.ButtonViewEntity>> = combine(
        buttonsProcessors.map { processor -> processor.buttonViewEntity }
    ) { array ->
        array.asList()
    }

    /**
     * Emits nothing until all three sources have emitted.
     */
    val viewEntity: Flow<ToolBottomSheetViewEntity> = combine(
        isBottomSheetVisible, title, buttonViewEntities
    ) { isBottomSheetVisible, title, buttons ->
        ToolBottomSheetViewEntity(
            isVisible = isBottomSheetVisible,
            title = title,
            buttons = buttons
        )
    }

    data class ToolBottomSheetViewEntity(
        val isVisible: Boolean,
        val title: StringResObject,
        val buttons: List<StorageHubToolButtonComponentProcessor.ButtonViewEntity>
    )
}
