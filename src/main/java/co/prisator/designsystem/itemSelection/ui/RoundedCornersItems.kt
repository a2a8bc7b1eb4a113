/*
 * Adds a lazy-list builder that draws each element as a clickable box whose background rounds only
 * the group's outer corners, so consecutive items look like one card. Each box shows the caller's
 * content, and every item except the last gets a faint divider along its bottom edge, inset from
 * the start by the shared padding value.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.getSecondaryText

@Stable
val topShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

@Stable
val bottomShape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)

/**
 * Start inset for the dividers between items, leaving the leading 72dp of each row without a line.
 */
@Stable
val RoundedCornersDividerPadding: Dp = 72.dp

/**
 * Only callable inside a lazy list builder; an empty list adds no items. The background colour is
 * a composable lambda, read inside each item.
 */
fun <T : Any> LazyListScope.roundedCornersVerticalItems(
    items: List<T>,
    onClick: (T) -> Unit,
    backgroundColor: @Composable () -> Color = { DesignKitTheme.colorScheme.getBackgroundLight() },
    itemContent: @Composable (T) -> Unit
) {
    itemsIndexed(items) { index, item ->
        val itemsCount = items.size
        // With 3 items, lastItemIndex is 2: index 0 gets topShape, 1 gets RectangleShape, 2 gets
        // bottomShape and no divider.
        val lastItemIndex = itemsCount.dec()
        val isNotTheLastItem = index != lastItemIndex
        // A lone item is rounded on all corners; otherwise only the first and last items are rounded
        val shape: Shape = when {
            itemsCount == 1 -> RoundedCornerShape(16.dp)
            index == 0 -> topShape
            index == lastItemIndex -> bottomShape
            else -> RectangleShape
        }
        // Keyed on the item and the click callback, so the clickable modifier built for an item is
        // reused across recompositions while both stay equal.
        val clickModifier = remember(item, onClick) {
            Modifier.clickable { onClick(item) }
        }
        Box(
            modifier = clickModifier
                .background(
                    color = backgroundColor(),
                    shape = shape
                ),
            contentAlignment = Alignment.TopStart,
        ) {

            itemContent(item)

            if (isNotTheLastItem) {
                // Drawn after the content in the same Box and aligned to BottomEnd, so it overlaps
                // the content's bottom edge. Its colour is the secondary text colour at 20% alpha.
                Divider(
                    modifier = Modifier
                        .padding(start = RoundedCornersDividerPadding)
                        .align(Alignment.BottomEnd),
                    thickness = 1.dp,
                    color = DesignKitTheme.colorScheme
                        .getSecondaryText()
                        .copy(alpha = 0.2f)
                )
            }
        }
    }
}
