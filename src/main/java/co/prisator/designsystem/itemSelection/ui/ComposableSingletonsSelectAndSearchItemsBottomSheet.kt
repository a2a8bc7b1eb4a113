/*
 * Builds a fixed preview of SelectAndSearchItemsBottomSheet from two mock sections titled A and B.
 * The first item of section A is preselected, the query is empty, the callbacks do nothing, the
 * sheet starts expanded and a success toast is shown. The file-level opt-in covers the
 * experimental Material3 bottom sheet state API used here.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.designsystem.itemSelection.ui

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.toast.ToastState

internal val selectAndSearchItemsBottomSheetPreviewContent: @Composable () -> Unit = @Composable {
    val item = SelectedItemsMocks.section(title = "A")
    val item2 = SelectedItemsMocks.section(title = "B")
    val sectionResults = listOf(item, item2)

    // The selection is passed as a plain one-item set, so the sheet shows that item as selected,
    // and with no-op callbacks the set never changes.
    val selectedItems = setOf(sectionResults.first().items.first())
    SelectAndSearchItemsBottomSheet(
        title = "Title",
        searchQuery = "",
        sections = sectionResults,
        selected = selectedItems,
        onQueryChange = { },
        onSelectEvent = { },
        sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
        toastState = ToastState.Success(
            text = UIText("Toast")
        )
    )
}
