/*
 * Draws a horizontally scrolling row of filter tabs for global search results, with one tab per
 * section and an extra leading "All" tab shown only while no section is selected. The caller owns
 * the selection: the row reports taps through onSectionSelected and redraws from the section it is
 * given. Remembered state tracks the last selected section so that a change of section type
 * scrolls the row back to its start, while the first composition leaves the scroll position alone.
 * Each tab works out its own title, count and selected styling from its section and the current
 * selection.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.buttons.primaryButtonColors
import com.prisator.home_screen.R
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection.SectionType.LABELS
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection.SectionType.TRANSCRIPTS

@Composable
fun GlobalSearchSegmentedFilterView(
    sections: List<GlobalSearchSection>,
    section: GlobalSearchSection?,
    onSectionSelected: (GlobalSearchSection) -> Unit,
) {
    val listState = rememberLazyListState()
    // Holds the last seen selection; it is compared with the incoming section on every
    // recomposition and overwritten when they differ.
    val selectedSectionState = remember { mutableStateOf(section) }
    // Starts true so the effect's first run, on first composition, only clears the flag instead of
    // scrolling; later runs scroll.
    val skipInitialScroll = remember { mutableStateOf(true) }

    // Jump back to the first tab whenever the selected section changes
    if (section != selectedSectionState.value) {
        selectedSectionState.value = section
    }
    // Keyed on the section's type rather than the whole section, so a new count for the same type
    // does not restart the effect: LABELS(5) then LABELS(6) keeps the scroll position, while
    // LABELS then TRANSCRIPTS scrolls to item 0.
    LaunchedEffect(selectedSectionState.value?.type) {
        if (skipInitialScroll.value) skipInitialScroll.value = false else listState.scrollToItem(0)
    }

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Once a section is selected this tab leaves the row, so index 0 then belongs to the first
        // section.
        if (section == null) {
            item(key = "all") {
                Tab(null, section, onSectionSelected)
            }
        }

        // Each section is keyed by its type, so two sections with the same type would give
        // duplicate keys, which LazyRow rejects.
        sections.forEach { item ->
            item(key = item.type) {
                Tab(item, section, onSectionSelected)
            }
        }
    }
}

/**
 * Needs LazyItemScope as its receiver because animateItem is only available there.
 */
@Composable
private fun LazyItemScope.Tab(
    item: GlobalSearchSection?,
    selectedSection: GlobalSearchSection?,
    onSectionSelected: (GlobalSearchSection) -> Unit,
) {
    // Falls back to the "All" string both for the tab with no section and for a section type whose
    // titleRes is null.
    val baseText = item?.type?.titleRes?.let { stringResource(it) } ?: stringResource(R.string.all)
    // Only section tabs get a count suffix, so a LABELS section with itemCount 5 reads as its
    // title followed by " (5)", while the "All" tab has none.
    val count = item?.let { " (${item.itemCount})" }.orEmpty()
    val title = "$baseText$count"
    // Compares types only, so a section with a different count still counts as selected; the "All"
    // tab is selected when both sides are null.
    val isSelected = item?.type == selectedSection?.type

    SmallButton(
        onClick = {
            if (item != null) {
                onSectionSelected(item)
            }
        },
        modifier = Modifier
            .defaultMinSize(minHeight = 36.dp)
            .animateItem(),
        colors = if (isSelected) {
            primaryButtonColors()
        } else {
            borderlessBlueColors()
        },
        border = if (isSelected) null else BorderStroke(1.dp, DesignKitColor.blue),
    ) {
        Text(text = title)
    }
}

/**
 * Shows three states: nothing selected with the "All" tab, Labels selected, and Transcripts
 * selected.
 */
@Composable
@DesignKitPreviews
fun GlobalSearchSegmentedFilterView_Preview() {
    DesignKitTheme {
        LazyColumn {
            // Nothing is selected, so the "All" tab leads the row and is highlighted.
            item {
                GlobalSearchSegmentedFilterView(
                    sections = listOf(
                        GlobalSearchSection(
                            type = LABELS,
                            items = listOf(),
                            itemCount = 5
                        ),
                        GlobalSearchSection(
                            type = TRANSCRIPTS,
                            items = listOf(),
                            itemCount = 7,
                        ),
                    ),
                    section = null,
                    onSectionSelected = {}
                )
            }
            // The selected section is a separate instance that matches the Labels entry by type.
            item {
                GlobalSearchSegmentedFilterView(
                    sections = listOf(
                        GlobalSearchSection(
                            type = LABELS,
                            items = listOf(),
                            itemCount = 5,
                        ),
                        GlobalSearchSection(
                            type = TRANSCRIPTS,
                            items = listOf(),
                            itemCount = 7,
                        ),
                    ),
                    section = GlobalSearchSection(LABELS, listOf(), 5),
                    onSectionSelected = {}
                )
            }
            // Transcripts is selected, so its tab is highlighted and the "All" tab is absent.
            item {
                GlobalSearchSegmentedFilterView(
                    sections = listOf(
                        GlobalSearchSection(
                            type = LABELS,
                            items = listOf(),
                            itemCount = 5,
                        ),
                        GlobalSearchSection(
                            type = TRANSCRIPTS,
                            items = listOf(),
                            itemCount = 7,
                        ),
                    ),
                    section = GlobalSearchSection(TRANSCRIPTS, listOf(), 7),
                    onSectionSelected = {}
                )
            }
        }
    }
}
