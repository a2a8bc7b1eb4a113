/*
 * Shows a set of selected items as a horizontally scrolling row of compact chips that hides
 * itself, with animation, while the set is empty. Clicking a chip calls the dismiss callback after
 * a short delay. A size counter remembered across recompositions lets an effect tell growth from
 * shrinkage and scroll the row to its newest end only on growth.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun <T : SelectableListItem> SelectedCompactHorizontalList(
    selectedItems: Set<T>,
    onDismissItem: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    // Starts at the first composed size, so the initial display does not scroll.
    val previousSize = remember { mutableIntStateOf(selectedItems.size) }
    val scope = rememberCoroutineScope()
    AnimatedVisibility(visible = selectedItems.isNotEmpty()) {
        LazyRow(
            modifier = modifier,
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Rows follow the set's iteration order, and each item's key keeps its row identity so
            // animateItem can animate insertions and removals.
            items(
                items = selectedItems.toList(),
                key = { item -> (item as SelectableItem).key }
            ) { item ->
                SelectedCompactItem(
                    shortName = item.shortTitle,
                    fullName = item.fullTitle,
                    avatarUrl = item.imageUrl,
                    onClick = {
                        scope.launch {
                            // Runs in the composable's remembered scope, so a pending dismiss is
                            // cancelled if the composable leaves composition within the 200 ms.
                            delay(200)
                            onDismissItem(item)
                        }
                    },
                    modifier = Modifier.animateItem()
                )
            }
        }

        // Scroll to the last item whenever the selection grows
        LaunchedEffect(selectedItems.size) {
            // Keyed on size alone: going from 3 to 4 items scrolls to index 3, while 4 to 3 does
            // not scroll, and swapping one item for another keeps the size and never reruns.
            if (selectedItems.isNotEmpty() && selectedItems.size > previousSize.intValue) {
                listState.scrollToItem(selectedItems.size - 1)
            }
            previousSize.intValue = selectedItems.size
        }
    }
}

@DesignKitPreviews
@Composable
fun SelectedCompactHorizontalList_Preview() = DesignKitTheme {
    // Preview with ten mock items.
    SelectedCompactHorizontalList(
        selectedItems = SelectedItemsMocks.selectedItems(10, key = "User").toSet(),
        onDismissItem = {},
        modifier = Modifier.padding(8.dp)
    )
}
