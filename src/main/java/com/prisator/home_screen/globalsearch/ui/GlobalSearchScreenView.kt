/*
 * Renders the global search screen: a search bar on top and, when content may be shown, a body
 * that fades in and is chosen by the GlobalSearchState variant. GlobalSearchScreenView lets
 * classic Android view code drive the screen. Its public properties are Compose state, so setting
 * them recomposes Content, while the listener setters store plain lambdas. GlobalSearchScreen
 * requests focus for the bar when it first appears. Filter, chip, item and "View all" taps go back
 * through the callbacks carried by a ShowItems state. Sections builds a lazy list per section,
 * scrolls to the top when the filter section changes, and clears focus whenever the list scrolls.
 */
package com.prisator.home_screen.globalsearch.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import com.prisator.home_screen.R
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection
import com.prisator.home_screen.globalsearch.mocks.MockGlobalSearch

/**
 * View with [GlobalSearchScreen].
 *
 * see [GlobalSearchScreen]
 */
public class GlobalSearchScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /** Set the state to render. */
    public var state: GlobalSearchState by mutableStateOf(GlobalSearchState.ShowEmptySearchQuery)
    /** Set if results are loading. */
    public var isLoading: Boolean by mutableStateOf(false)
    /** Set the query. */
    public var query: String by mutableStateOf("")
    /** Set if should we can show actual screen content. */
    public var canShowContent: Boolean by mutableStateOf(false)

    /**
     * Plain var rather than Compose state: replacing it does not recompose by itself, and Content
     * passes whatever value is held at its next composition.
     */
    private var onCancel: () -> Unit = {}

    private var onQueryChange: (String) -> Unit = {}

    /** Set a listener for the cancel event. */
    public fun setOnCancelListener(onCancel: () -> Unit) {
        this.onCancel = onCancel
    }

    /**  Set a listener for the query change event. */
    public fun setOnQueryChangeListener(onQueryChange: (String) -> Unit) {
        this.onQueryChange = onQueryChange
    }

    /**
     * Reads the four state-backed properties, so assigning any of them from view code schedules a
     * recomposition with the new values.
     */
    @Composable
    override fun Content() {
        GlobalSearchScreen(
            state = state,
            query = query,
            isLoading = isLoading,
            canShowContent = canShowContent,
            onQueryChange = onQueryChange,
            onCancel = onCancel,
        )
    }
}

/**
 * Stateless screen body: the caller owns query, state and loading. User input leaves only through
 * onQueryChange, onCancel and the lambdas inside a ShowItems state.
 */
@Composable
fun GlobalSearchScreen(
    state: GlobalSearchState,
    query: String,
    isLoading: Boolean,
    canShowContent: Boolean,
    onQueryChange: (String) -> Unit,
    onCancel: () -> Unit,
) {
    DesignKitTheme {
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, the effect runs once each time the screen enters composition, so focus is
        // requested on first display and not on later recompositions.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        // Fills the available space only when content can be shown, and otherwise wraps its
        // children, so a hidden body leaves just the bar's size.
        Column(
            modifier =
                if (canShowContent) {
                    Modifier.fillMaxSize()
                } else {
                    Modifier.wrapContentSize()
                }
                    .background(DesignKitColor.white),
            Arrangement.Top,
            Alignment.Start,
        ) {
            val showFilteredChip = state.showFilteredSelection
            // Cancel is offered only while content is shown. The filter-cancel tap reaches
            // onCancelFilterSection only for ShowItems; for other states the safe cast yields null
            // and nothing happens.
            GlobalSearchBar(
                query = query,
                visible = showFilteredChip,
                modifier =
                    Modifier
                        .focusRequester(focusRequester)
                        .padding(vertical = 16.dp)
                        .padding(start = 16.dp),
                isLoading = isLoading,
                onQueryChange = onQueryChange,
                onCancel = if (canShowContent) onCancel else null,
                onCancelFilter = {
                    (state as? GlobalSearchState.ShowItems)?.onCancelFilterSection()
                },
            )

            // The bar above stays composed either way; only the body fades in and out as
            // canShowContent flips.
            AnimatedVisibility(
                visible = canShowContent,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Picks the body by variant: section list for ShowItems, a plain "No results"
                    // text, or the empty-query hint.
                    when (state) {
                        is GlobalSearchState.ShowItems -> {
                            Sections(
                                state = state,
                            )
                        }

                        is GlobalSearchState.ShowNoResults ->
                            NoResultsView()

                        is GlobalSearchState.ShowEmptySearchQuery ->
                            EmptySearch()
                    }
                }
            }
        }
    }
}

/**
 * Preview of the empty-query hint with loading on and content visible.
 */
@Composable
@Preview
fun GlobalSearchScreen_Empty_Preview() {
    DesignKitTheme {
        GlobalSearchScreen(
            state = previewEmptyState,
            query = "",
            isLoading = true,
            canShowContent = true,
            onQueryChange = {},
            onCancel = {},
        )
    }
}

/**
 * Lays out filter chips, a 16dp spacer and the result list for a ShowItems state, keeping no
 * selection or data of its own. The opt-in is needed for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Sections(
    state: GlobalSearchState.ShowItems,
) {
    val sections = state.sections
    val focusedSection = state.selectedFilteredSection

    // The highlighted chip comes from selectedFilteredSection, and a tap is only reported to the
    // state, so the chip changes only after the state is replaced with a new selection.
    GlobalSearchSegmentedFilterView(
        sections = sections,
        section = focusedSection,
        onSectionSelected = { state.onFilterSectionChipTapped(it) },
    )
    Spacer(modifier = Modifier.height(16.dp))

    val listState = rememberLazyListState()

    // When focusedSection changes (filter applied/removed), reset scroll to top
    var previousSection by remember { mutableStateOf<GlobalSearchSection?>(null) }
    // previousSection starts null, so a first composition with no filter skips this branch and
    // does not scroll. Going from null to a section, or from one section back to null, records the
    // new value and enters the branch.
    if (focusedSection != previousSection) {
        previousSection = focusedSection
        // Use the section's type as a key to ensure the effect re-runs
        val sectionKey = focusedSection?.type
        // The effect is composed only in the composition that sees the change, since later
        // compositions find both values equal and skip this branch.
        LaunchedEffect(sectionKey) {
            // Always scroll to top when filter changes
            listState.scrollToItem(0)
        }
    }

    val focusManager = LocalFocusManager.current
    // Scrolling the list dismisses the keyboard
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // Runs on every pre-scroll delta, so any drag or fling of the list drops focus.
                // Returning the default Offset.Zero consumes nothing, so the list still scrolls
                // normally.
                focusManager.clearFocus()
                return super.onPreScroll(available, source)
            }
        }
    }
    LazyColumn(
        Modifier.nestedScroll(nestedScrollConnection),
        state = listState,
    ) {
        // Titles appear only when no filter section is selected; with a filter, items follow one
        // another with no header.
        state.sections.forEach { section ->
            if (focusedSection == null) {
                stickyHeader {
                    // The tertiary background is drawn after, and so over, backgroundLight, so
                    // backgroundLight shows only where tertiary is translucent.
                    Text(
                        text = stringResource(section.type.titleRes),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(DesignKitTheme.colorScheme.backgroundLight)
                                .background(DesignKitTheme.colorScheme.tertiary)
                                .padding(horizontal = 16.dp)
                                .height(40.dp)
                                .wrapContentHeight(),
                        color = DesignKitTheme.colorScheme.primaryText,
                        style = DesignKitTheme.typography.calloutBold,
                    )
                    // Part of the sticky header itself, so the 16dp gap sticks together with the
                    // title.
                    Spacer(Modifier.height(16.dp))
                }
            }
            // Keys join section type and index: a section whose type prints as A gives "item-A-0",
            // "item-A-1", and so on. animateItem relies on these keys to match items across
            // changes.
            section.itemsToShow.forEachIndexed { index, searchItem ->
                item(key = "item-${section.type}-$index") {
                    GlobalSearchItemView(
                        item = searchItem,
                        modifier =
                            Modifier
                                .clickable {
                                    state.onClickItem(searchItem)
                                }
                                .padding(start = 16.dp)
                                .animateItem(),
                    )
                }
            }
            if (section.shouldShowViewAllButton) {
                // Keyed by section type, so each type may appear only once in sections. The key
                // also never collides with item keys, which start with "item-".
                item(key = "view-all-${section.type}") {
                    // Tapping reports only the section type to onViewAllTapped. The padding sits
                    // outside the border, so the 16dp margins stay unbordered, and the 32dp height
                    // applies inside the border.
                    Button(
                        onClick = { state.onViewAllTapped(section.type) },
                        modifier =
                            Modifier
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp)
                                .border(
                                    width = 1.dp,
                                    color = DesignKitTheme.colorScheme.secondaryText,
                                    shape = Shape.circleShape,
                                )
                                .height(32.dp)
                                .fillMaxWidth(),
                        contentPadding = PaddingValues(0.dp),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                                contentColor = DesignKitTheme.colorScheme.secondaryText,
                            ),
                        content = {
                            Text(
                                text = "View all",
                                modifier = Modifier.wrapContentHeight(),
                                style = DesignKitTheme.typography.footnoteSemiBold,
                                color = DesignKitTheme.colorScheme.secondaryText,
                                textAlign = TextAlign.Center,
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Hint that fills the remaining space. Because Text uses LocalContentColor when no colour is
 * given, the provider here sets its colour to primaryText.
 */
@Composable
private fun EmptySearch() {
    CompositionLocalProvider(
        LocalContentColor provides DesignKitTheme.colorScheme.primaryText,
    ) {
        Text(
            text = stringResource(id = R.string.global_search_empty_hint),
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp),
            style = DesignKitTheme.typography.body,
        )
    }
}

/**
 * Two mock sections with no filter selected, so each section shows its sticky title.
 */
@Composable
@Preview
fun GlobalSearchScreen_ShowItems_Preview() {
    DesignKitTheme {
        GlobalSearchScreen(
            state = previewItemsState,
            query = "Kid",
            isLoading = true,
            canShowContent = true,
            onQueryChange = {},
            onCancel = {},
        )
    }
}

/**
 * Preview of the "No results" body with loading off.
 */
@Composable
@Preview
fun GlobalSearchScreen_NoResults_Preview() {
    DesignKitTheme {
        GlobalSearchScreen(
            state = previewNoResultPlaceholder,
            isLoading = false,
            query = "",
            canShowContent = true,
            onQueryChange = {},
            onCancel = {},
        )
    }
}

/**
 * Short fixed message, given primaryText through LocalContentColor like the empty hint.
 */
@Composable
private fun NoResultsView() {
    CompositionLocalProvider(
        LocalContentColor provides DesignKitTheme.colorScheme.primaryText,
    ) {
        Text(
            text = "No results",
            modifier = Modifier.padding(start = 16.dp),
        )
    }
}

/**
 * Shared fixtures for the preview functions above.
 */
private val previewEmptyState: GlobalSearchState = GlobalSearchState.ShowEmptySearchQuery

private val previewNoResultPlaceholder: GlobalSearchState = GlobalSearchState.ShowNoResults

/**
 * All callbacks are no-ops, so taps in the preview change nothing. selectedFilteredSection is
 * null, so the list is unfiltered.
 */
private val previewItemsState: GlobalSearchState = GlobalSearchState.ShowItems(
    sections = MockGlobalSearch.fakeSections(2),
    selectedFilteredSection = null,
    onClickItem = {},
    onFilterSectionChipTapped = {},
    onCancelFilterSection = {},
    onViewAllTapped = {},
)
