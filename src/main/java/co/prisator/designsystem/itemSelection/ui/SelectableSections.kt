/*
 * Adds a sectioned, checkable list to a LazyColumn. The first item holds a strip of the chosen
 * entries, which animates in only while the selection is non-empty. After it, each section gets an
 * optional header, its rows and a trailing gap. Selection state belongs to the caller: taps,
 * dismissals and select-all only report through onSelectItem or onSelectSection, and the list
 * redraws from the next selected set.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.common.utils.stringResource
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.designsystem.itemSelection.domain.SelectableSection

fun <T : SelectableListItem> LazyListScope.selectableSections(
    selectedTitle: String,
    sections: List<SelectableSection<T>>,
    selected: Set<T>,
    onSelectItem: (T) -> Unit,
    onSelectSection: (SelectableSection<T>) -> Unit
) {
    // The strip and its 18dp spacer share one item, so the gap stays even while the strip is
    // hidden.
    item {
        AnimatedVisibility(
            visible = selected.isNotEmpty()
        ) {
            // Dismissing a chip calls the same onSelectItem as tapping a row, so that callback has
            // to toggle membership for both.
            SelectedHorizontalList(
                title = selectedTitle,
                selectedItems = selected.toList(),
                onDismissItem = { item -> onSelectItem(item) }
            )
        }
        Spacer(
            modifier = Modifier.size(18.dp)
        )
    }

    sections.forEach { section ->
        selectableSectionHeader(
            section = section,
            selected = selected,
            onSelectSection = onSelectSection
        )
        // Each row casts its item to SelectableItem to read the description, so every item here
        // must also be a SelectableItem.
        roundedCornersVerticalItems(
            items = section.items,
            onClick = { item -> onSelectItem(item) }
        ) { item ->
            SelectableVerticalItem(
                isChecked = selected.contains(item),
                title = item.fullTitle,
                description = (item as SelectableItem).description,
                imageUrl = item.imageUrl,
                subscriptionLevel = item.subscriptionLevel
            )
        }
        item {
            Spacer(
                modifier = Modifier.size(30.dp)
            )
        }
    }
}

fun <T : SelectableListItem> LazyListScope.selectableSectionHeader(
    section: SelectableSection<T>,
    selected: Set<T>,
    onSelectSection: (SelectableSection<T>) -> Unit
) {
    // A section with a null title gets no header item. Its sectionKey must be unique among the
    // list's keys, because LazyColumn rejects duplicate keys.
    section.sectionTitle?.let { sectionTitle ->
        item(key = section.sectionKey) {
            val title = sectionTitle.text.stringResource()
            val mode: SelectableSectionHeader.Mode = if (sectionTitle.canSelectAll) {
                // isAllSelected needs every item of the section in selected: with items {a, b} and
                // selected {a}, it is false. For a section with no items it is true. The
                // remembered lambda is rebuilt only when the callback or the section changes.
                SelectableSectionHeader.Mode.CanSelectAll(
                    isAllSelected = section.items.all { selected.contains(it) },
                    onSelectAll = remember(onSelectSection, section) {
                        { onSelectSection(section) }
                    }
                )
            } else {
                SelectableSectionHeader.Mode.OnlyTitle
            }

            SelectableSectionHeader(title, mode)
        }
    }
}

/**
 * With no sections and an empty selection, the preview shows only the hidden strip and its spacer.
 */
@DesignKitPreviews
@Composable
fun SelectableSections_Preview() {
    DesignKitTheme {
        LazyColumn {
            selectableSections<SelectableListItem>(
                selectedTitle = "Selected",
                sections = emptyList(),
                selected = emptySet(),
                onSelectItem = {},
                onSelectSection = {}
            )
        }
    }
}
