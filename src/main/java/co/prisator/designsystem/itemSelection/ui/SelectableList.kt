/*
 * Shows a scrolling list with a strip of the already-selected items at the top, which animates in
 * only while the selection is non-empty, followed by one checkable row per item. A dismiss in the
 * strip and a tap on a row both call onRequestSelection, so the caller owns the selection set and
 * decides whether each request adds or removes an item.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.domain.SelectableListItem

@Composable
fun <T : SelectableListItem> SelectableList(
    items: List<T>,
    selectedItems: Set<T>,
    onRequestSelection: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier) {
        item {
            // The strip sits in the first lazy item, so it scrolls away together with the rows.
            AnimatedVisibility(visible = selectedItems.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The strip's order follows the iteration order of selectedItems.
                    SelectedHorizontalList(
                        selectedItems = selectedItems.toList(),
                        onDismissItem = onRequestSelection
                    )
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
        // Each row is checked when selectedItems contains it, so equality on T decides which rows
        // are checked.
        roundedCornersVerticalItems(
            items = items,
            onClick = { onRequestSelection(it) }
        ) { item ->
            SelectableVerticalItem(
                isChecked = selectedItems.contains(item),
                title = item.fullTitle,
                // Detail fields are only available on SelectableItem
                description = (item as SelectableItem).description,
                imageUrl = item.imageUrl,
                subscriptionLevel = item.subscriptionLevel
            )
        }
    }
}

@Preview
@Composable
fun SelectableItemList_Preview() {
    DesignKitTheme {
        // With no items and no selection, this preview shows nothing.
        SelectableList(items = emptyList<SelectableListItem>(),
            selectedItems = emptySet(),
            onRequestSelection = {})
    }
}
