@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.designsystem.itemSelection.ui

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import co.prisator.designsystem.topbar.TopBarButton
import co.prisator.designsystem.itemSelection.presentation.MockSelectionUIModel
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.itemSelection.mocks.MockSearchSelectableItemsModel
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.getBackgroundDark
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.designsystem.itemSelection.domain.SelectableSection
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent
import co.prisator.designsystem.itemSelection.presentation.SelectionUIModel
import co.prisator.designsystem.toast.ToastState
import co.prisator.designsystem.topbar.Topbar

/**
 * Reusable bottom sheet component that combines search and selection functionality.
 *
 * This is a high-level reusable component that brings together search and selection capabilities.
 * It's designed to be used across different screens where users need to search for and select items.
 *
 * Features:
 * - Search bar for filtering items
 * - Selection management (add/remove items)
 * - Section headers for grouping items
 * - Customizable content via content composable
 *
 * @param T Type that implements SelectableListItem interface
 * @param title The title text displayed in the default header
 * @param searchModel ViewModel handling search functionality
 * @param selectionModel ViewModel handling selection functionality
 * @param modifier Modifier for styling the bottom sheet
 * @param searchHint Placeholder for search field
 * @param heightFraction Height % of the bottom sheet.
 *   Note: Default is 0.97 (97%).
 * @param containerColor Background color of the bottom sheet
 * @param sheetState State for managing sheet expansion and animation
 * @param toastState State for managing toast messages
 * @param errorDialogState State for managing error dialogs
 * @param content Composable content rendered below search and above the selected items list
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun <T : SelectableListItem> SelectAndSearchItemsBottomSheet(
    title: String,
    searchModel: SearchSelectableItemsUIModel<T>,
    selectionModel: SelectionUIModel<T>,
    modifier: Modifier = Modifier,
    searchHint: String = stringResource(R.string.search),
    heightFraction: Float = 0.97f,
    containerColor: Color = DesignKitTheme.colorScheme.getBackgroundDark(),
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    toastState: ToastState = ToastState.invisible,
    errorDialogState: ErrorDialogState? = null,
    content: LazyListScope.() -> Unit = {},
) {
    // Each model stream is read with collectValue, so a change in the query, the filtered sections
    // or the selection recomposes this overload. The callbacks are bound to the model instances
    // passed in, and all other parameters are forwarded unchanged to the stateless overload.
    SelectAndSearchItemsBottomSheet<T>(
        title = title,
        searchQuery = searchModel.searchQuery.collectValue(),
        sections = searchModel.filteredSections.collectValue(),
        selected = selectionModel.selectionState.collectValue(),
        onQueryChange = searchModel::onQueryChange,
        onSelectEvent = selectionModel::onSelectEvent,
        modifier = modifier,
        searchHint = searchHint,
        heightFraction = heightFraction,
        sheetState = sheetState,
        containerColor = containerColor,
        toastState = toastState,
        errorDialogState = errorDialogState,
        content = content,
    )
}

/**
 * Stateless variant of the search and selection bottom sheet, driven by plain values and callbacks.
 * The default header shows a top bar with the title and navigation/action buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun <T : SelectableListItem> SelectAndSearchItemsBottomSheet(
    title: String,
    searchQuery: String,
    sections: List<SelectableSection<T>>,
    selected: Set<T>,
    onQueryChange: (String) -> Unit,
    onSelectEvent: (SelectionEvent<T>) -> Unit,
    modifier: Modifier = Modifier,
    searchHint: String = stringResource(R.string.search),
    heightFraction: Float = 0.97f,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    toastState: ToastState = ToastState.invisible,
    errorDialogState: ErrorDialogState? = null,
    containerColor: Color = DesignKitTheme.colorScheme.getBackgroundDark(),
    header: @Composable (ColumnScope.() -> Unit)? = {
        val scope = rememberCoroutineScope()

        Topbar(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(bottom = 8.dp),
            title = { title(title) },
            leadingAction = { navigation(scope, sheetState, onSelectEvent) },
            trailingAction = { actions(selected, scope, sheetState, onSelectEvent) },
        )
    },
    content: LazyListScope.() -> Unit = {},
) {

    // Dismissal by swipe or scrim tap is not handled here. It is sent as an OnDismissRequested
    // selection event, so the owner of onSelectEvent decides what follows, and the caller decides
    // whether the sheet stays in composition.
    ModalBottomSheet(
        onDismissRequest = { onSelectEvent(SelectionEvent.OnDismissRequested()) },
        modifier = modifier,
        sheetState = sheetState,
        containerColor = containerColor,
    ) {
        // A null header leaves the sheet without a header. The default header uses the same
        // sheetState and onSelectEvent given to this overload, so its navigation and action
        // buttons act on the sheet shown here. Because the default sheetState skips the partially
        // expanded state, the sheet opens fully to heightFraction, which defaults to 97% of the
        // height.
        SheetContent(
            heightFraction = heightFraction,
            searchQuery = searchQuery,
            sections = sections,
            selected = selected,
            onQueryChange = onQueryChange,
            onSelectEvent = onSelectEvent,
            searchHint = searchHint,
            containerColor = containerColor,
            toastState = toastState,
            errorDialogState = errorDialogState,
            header = header,
            content = content,
        )
    }
}

/**
 * This preview drives the stateful overload through preview models, so it runs without a screen
 * supplying real data.
 */
@DesignKitPreviews
@Composable
public fun SelectAndSearchItemsBottomSheet_Preview() {
    DesignKitTheme {
        // Only the required arguments are given, so the preview shows the default search hint,
        // height, colour and header.
        SelectAndSearchItemsBottomSheet(
            title = "title",
            searchModel = MockSearchSelectableItemsModel(sections = listOf(SelectedItemsMocks.section(title = "Friends"))),
            selectionModel = MockSelectionUIModel(),
        )
    }
}

/**
 * The default header's title.
 */
@Composable
private fun title(title: String) {
    Text(text = title)
}

/**
 * The default header's leading button: hides the sheet, then asks to dismiss the selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T> navigation(
    scope: CoroutineScope,
    sheetState: SheetState,
    onSelectEvent: (SelectionEvent<T>) -> Unit,
) {
    TopBarButton(
        text = stringResource(R.string.cancel),
        onClick = {
            scope.launch { sheetState.hide() }
                .invokeOnCompletion { onSelectEvent(SelectionEvent.OnDismissRequested()) }
        },
    )
}

/**
 * The default header's trailing button, enabled once something is selected: hides the sheet, then
 * finishes the selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T> actions(
    selected: Set<T>,
    scope: CoroutineScope,
    sheetState: SheetState,
    onSelectEvent: (SelectionEvent<T>) -> Unit,
) {
    TopBarButton(
        text = stringResource(R.string.add),
        enabled = selected.isNotEmpty(),
        onClick = {
            scope.launch { sheetState.hide() }
                .invokeOnCompletion { onSelectEvent(SelectionEvent.OnFinish()) }
        },
    )
}

/**
 * The sheet's body, [heightFraction] of the available height: the header, then the search bar,
 * the selected items and the sections of [SelectAndSearchItemsScaffold], with [content] as its
 * buttons area.
 */
@Composable
private fun <T : SelectableListItem> SheetContent(
    heightFraction: Float,
    searchQuery: String,
    sections: List<SelectableSection<T>>,
    selected: Set<T>,
    onQueryChange: (String) -> Unit,
    onSelectEvent: (SelectionEvent<T>) -> Unit,
    searchHint: String,
    containerColor: Color,
    toastState: ToastState,
    errorDialogState: ErrorDialogState?,
    header: @Composable (ColumnScope.() -> Unit)?,
    content: LazyListScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxHeight(heightFraction)) {
        header?.invoke(this)
        SelectAndSearchItemsScaffold(
            searchQuery = searchQuery,
            sections = sections,
            selected = selected,
            onQueryChanged = onQueryChange,
            onSelectEvent = onSelectEvent,
            searchPlaceHolderText = searchHint,
            containerColor = containerColor,
            toastState = toastState,
            errorDialogState = errorDialogState,
            topBar = {},
            buttonsArea = content,
        )
    }
}
