/*
 * Shows the caller's selected items as a horizontal row, each with its short title, image and
 * subscription level, plus a dismiss action that hands the item back to the caller. The titled
 * overload adds a caption and passes everything else to the bare row. The row never changes the
 * list itself, so the caller must drop dismissed items from selectedItems.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.itemSelection.domain.SelectableItem
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks

@Composable
fun <T : SelectableItem> SelectedHorizontalList(
    title: String,
    selectedItems: List<T>,
    onDismissItem: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            color = DesignKitTheme.colorScheme.onPrimary,
            style = DesignKitTheme.typography.callout,
        )

        // The caller's modifier stays on the Column, so this inner row gets the default and always
        // fills the column's width.
        SelectedHorizontalList(selectedItems, onDismissItem)
    }
}

@Composable
fun <T : SelectableItem> SelectedHorizontalList(
    selectedItems: List<T>,
    onDismissItem: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the fill follows the rounded shape, and padding comes last
    // so it sits inside the filled area.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = Shape.large)
            .background(getBackgroundLight(DesignKitTheme.colorScheme))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Keys come from item.key and must be unique, since lazy lists reject duplicate keys. Keys
        // also keep each entry's state tied to its item when items are removed.
        items(
            count = selectedItems.size,
            key = { selectedItems[it].key },
        ) { index ->
            val item = selectedItems[index]
            SelectedHorizontalItem(
                name = item.shortTitle,
                avatarUrl = item.imageUrl,
                subscriptionLevel = item.subscriptionLevel,
                onDismiss = {
                    onDismissItem(item)
                },
            )
        }
    }
}

@DesignKitPreviews
@Composable
fun SelectedItemsRow_Preview() {
    DesignKitTheme {
        // Previews five mock items to show spacing and scrolling.
        SelectedHorizontalList(
            title = "Share Anonymously with",
            selectedItems = SelectedItemsMocks.selectedItems(5, key = "SMS"),
            onDismissItem = {}
        )
    }
}
