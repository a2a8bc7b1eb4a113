/*
 * Builds a selection screen with a search field, a strip of already chosen items and a lazy list
 * of sections whose rows can be picked. The public overload collects the query, the filtered
 * sections and the selection from the two UI models. It then hands them, with the models'
 * handlers, to the internal overload, which holds all layout and side effects. User actions go
 * back as SelectionEvent values through onSelectEvent, or as query strings through onQueryChanged.
 * The models then emit new state, which recomposes the screen. The private helpers at the end
 * build the placeholder, the clear button and each row's content.
 */
package co.prisator.designsystem.itemSelection.ui

import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.DesignKitDefaults
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getBackgroundDark
import co.prisator.designsystem.buttons.BackButton
import co.prisator.designsystem.dialogs.ErrorDialogState
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.designsystem.itemSelection.domain.SelectableSection
import co.prisator.designsystem.itemSelection.presentation.SearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent
import co.prisator.designsystem.itemSelection.presentation.SelectionUIModel
import co.prisator.designsystem.toast.ToastHostScaffold
import co.prisator.designsystem.toast.ToastState
import co.prisator.designsystem.widgets.SearchBar

/**
 * A scaffold combining a search bar and a list of selectable sections with a toolbar with [BackButton], and an optional [buttonsArea] that
 * supports LazyListScope, background color, [SearchBar] placeholder text and [ToastHostScaffold] wrapper.
 *
 */
@Composable
fun <T : SelectableListItem> SelectAndSearchItemsScaffold(
    selectionModel: SelectionUIModel<T>,
    searchModel: SearchSelectableItemsUIModel<T>,
    modifier: Modifier = Modifier,
    searchPlaceHolderText: String = stringResource(id = R.string.search),
    containerColor: Color = DesignKitTheme.colorScheme.getBackgroundDark(),
    toastState: ToastState = ToastState.invisible,
    errorDialogState: ErrorDialogState? = null,
    topBar: @Composable ColumnScope.() -> Unit = { Row(modifier = Modifier.fillMaxWidth()) { BackButton(onClick = { selectionModel.onSelectEvent(SelectionEvent.OnDismissRequested()) }) } },
    buttonsArea: LazyListScope.() -> Unit = { },
) {
    // Each value is read again on every emission, so any change in either model recomposes the
    // internal overload with fresh query, sections and selection.
    val searchQuery = searchModel.searchQuery.collectValue()
    val filteredSections = searchModel.filteredSections.collectValue()
    val selection = selectionModel.selectionState.collectValue()

    // The topBar passed on here is always explicit, so the internal overload's own default top bar
    // is never used from this path; its back button dismisses through selectionModel instead.
    SelectAndSearchItemsScaffold(
        modifier = modifier,
        searchQuery = searchQuery,
        sections = filteredSections,
        selected = selection,
        onQueryChanged = searchModel::onQueryChange,
        onSelectEvent = selectionModel::onSelectEvent,
        searchPlaceHolderText = searchPlaceHolderText,
        containerColor = containerColor,
        toastState = toastState,
        errorDialogState = errorDialogState,
        topBar = topBar,
        buttonsArea = buttonsArea,
    )
}

/**
 * WindowInsets.isImeVisible is an experimental layout API, so this opt-in is needed to read it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun <T : SelectableListItem> SelectAndSearchItemsScaffold(
    modifier: Modifier = Modifier,
    searchQuery: String,
    sections: List<SelectableSection<T>>,
    selected: Set<T>,
    onQueryChanged: (query: String) -> Unit,
    onSelectEvent: (event: SelectionEvent<T>) -> Unit,
    searchPlaceHolderText: String = stringResource(id = R.string.search),
    containerColor: Color = DesignKitTheme.colorScheme.getBackgroundDark(),
    toastState: ToastState = ToastState.invisible,
    errorDialogState: ErrorDialogState? = null,
    topBar: @Composable ColumnScope.() -> Unit = { Row(modifier = Modifier.fillMaxWidth()) { BackButton(onClick = { onSelectEvent(SelectionEvent.OnDismissRequested()) }) } },
    buttonsArea: LazyListScope.() -> Unit = { },
) {
    // Keyed on Unit, so OnAppear is sent once when the scaffold enters composition, not on later
    // recompositions.
    LaunchedEffect(Unit) {
        onSelectEvent.invoke(SelectionEvent.OnAppear())
    }

    val keyboardFocusManager = LocalFocusManager.current
    // Keyed on the selection's size. Adding or removing an item moves focus out of the search
    // field and resets the query to an empty string. This also runs once on first composition. A
    // change that leaves the size equal, such as one item swapped for another between
    // compositions, does not trigger it.
    LaunchedEffect(key1 = selected.size) {
        keyboardFocusManager.clearFocus()
        onQueryChanged.invoke("")
    }

    // Reading this inset makes the scaffold recompose when the keyboard opens or closes, which
    // drives both the scroll effect below and whether buttonsArea is shown.
    val isImeVisible = WindowInsets.isImeVisible
    val lazyListState = rememberLazyListState()
    LaunchedEffect(isImeVisible) {
        // Only the keyboard closing, or a first composition with it hidden, scrolls the list.
        // Opening the keyboard leaves the list where it is.
        if (isImeVisible) return@LaunchedEffect

        // Index 0 is the first item of buttonsArea when that area emits anything, since it is
        // added before the sections. The list therefore shows the buttons again as they reappear.
        lazyListState.scrollToItem(0)
    }

    val currentFocusController = LocalSoftwareKeyboardController.current
    // remember has no keys, so the connection and the keyboard controller it captured are the ones
    // from the first composition.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // Any scroll that reaches the list first hides the keyboard. Returning Offset.Zero
                // consumes none of the delta, so the list still scrolls by the full amount.
                currentFocusController?.hide()
                return Offset.Zero
            }
        }
    }

    ToastHostScaffold(
        modifier = modifier,
        toastState = toastState,
        topBar = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The caller's top bar runs in this Column's scope, above the search bar and the
                // selected-items strip.
                topBar.invoke(this)
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The overlay is null while the query is empty, so the clear button only
                    // appears once there is text to clear.
                    SearchBar(
                        query = searchQuery,
                        onQueryChange = onQueryChanged,
                        placeholder = searchBarPlaceholder(label = searchPlaceHolderText),
                        overlay = searchBarIcon(searchQuery = searchQuery, onQueryChanged = onQueryChanged),
                    )
                    Spacer(modifier = Modifier.size(24.dp))
                    // Dismissing a chip sends the same OnSelectionChange event that tapping that
                    // item's row sends, so both paths reach the model identically.
                    SelectedCompactHorizontalList(
                        selectedItems = selected,
                        onDismissItem = { onSelectEvent.invoke(SelectionEvent.OnSelectionChange(it)) },
                        modifier = Modifier.padding(bottom = 24.dp),
                    )
                }
            }
        },
        containerColor = containerColor,
        errorDialogState = errorDialogState,
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 12.dp)
                .nestedScroll(connection = nestedScrollConnection),
            state = lazyListState,
        ) {
            // The buttons are left out while the keyboard is up, giving the search results the
            // space. They return as the first list items when it closes.
            if (!isImeVisible) {
                buttonsArea()
            }

            // Sections with a size of zero or less are skipped entirely, so no header, rows or
            // trailing spacer are emitted for them.
            sections.forEach { section ->
                if (section.size <= 0) return@forEach

                // Picking a header sends the section's key and all of its items in one event,
                // rather than one event per item.
                selectableSectionHeader(
                    section = section,
                    selected = selected,
                    onSelectSection = {
                        onSelectEvent.invoke(SelectionEvent.OnSelectSection(title = it.sectionKey, items = it.items))
                    },
                )
                // Each row gets its checked state from the same selected set the chips strip
                // shows, so both stay in step on recomposition.
                roundedCornersVerticalItems(
                    items = section.items,
                    onClick = { onSelectEvent.invoke(SelectionEvent.OnSelectionChange(item = it)) },
                    itemContent = selectableItemContent(selectedList = selected),
                )
                // A fixed 48 dp gap follows every non-empty section, including the last.
                item { Spacer(Modifier.height(48.dp)) }
            }
        }
    }
}

/**
 * Renders the internal overload with a single mock section of five items, nothing selected and
 * no-op callbacks, so no model is needed.
 */
@Composable
@DesignKitPreviews
private fun SelectAndSearchItemsScaffold_Preview() {
    DesignKitTheme {
        SelectAndSearchItemsScaffold(
            searchPlaceHolderText = stringResource(id = R.string.search),
            searchQuery = "",
            sections = listOf(SelectedItemsMocks.section(title = "This is my Section Name".uppercase(), countPerSection = 5)),
            selected = emptySet(),
            onQueryChanged = {},
            onSelectEvent = {},
        )
    }
}

/**
 * The search bar's placeholder: [label] in the placeholder colour of the search field.
 */
private fun searchBarPlaceholder(label: String): @Composable () -> Unit = {
    DesignKitText(text = label, color = { DesignKitDefaults.textFieldSearchColors().unfocusedPlaceholderColor })
}

/**
 * The search bar's clear button, shown only while there is a query; it empties the query.
 */
private fun searchBarIcon(searchQuery: String, onQueryChanged: (String) -> Unit): (@Composable () -> Unit)? =
    if (searchQuery.isEmpty()) {
        // Returning null rather than an empty lambda lets SearchBar show no overlay at all.
        null
    } else {
        {
            // Clears through the same handler as typing, so the model sees an empty query exactly
            // as if the user had deleted the text.
            IconButton(onClick = { onQueryChanged("") }) {
                Icon(
                    painter = painterResource(R.drawable.ic_close_16),
                    contentDescription = stringResource(R.string.content_description_close_button),
                    tint = DesignKitTheme.colorScheme.getSecondaryText(),
                )
            }
        }
    }

/**
 * One row of the list: the item with a check box that shows whether it is in [selectedList].
 */
private fun <T : SelectableListItem> selectableItemContent(selectedList: Set<T>): @Composable (T) -> Unit = { item ->
    SelectableVerticalItemV2(
        checked = selectedList.contains(item),
        title = item.fullTitle,
        description = item.description,
        imageUrl = item.imageUrl,
        subscriptionLevel = item.subscriptionLevel,
    )
}
