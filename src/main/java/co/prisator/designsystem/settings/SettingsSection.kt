/*
 * Renders a card-like group of settings rows. The section keeps only the visible items, draws them
 * in a column clipped to the given shape and filled with the background color, and lays out each
 * row as icon, text, badge and trailing indicator, with thin dividers between rows. The foreground
 * color reaches row content through LocalContentColor and through the text slot's style. A preview
 * composable shows three rows that differ only in their badge slot.
 */
package co.prisator.designsystem.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText

/**
 * A section of stacked settings (~ a Card)
 */
@Composable
fun SettingsSection(
    vararg items: SettingsItem,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DesignKitTheme.colorScheme.backgroundLight,
    shape: Shape = co.prisator.designsystem.Shape.large,
    itemPadding: PaddingValues = PaddingValues(12.dp),
    foregroundColor: Color = DesignKitTheme.colorScheme.primaryText,
) {
    // Hidden items are dropped before indexing, so divider placement counts only shown rows. For
    // example, items [visible, hidden, visible] get indices 0 and 1 and produce exactly one
    // divider.
    val visibleItems = items.filter { it.isVisible }
    // When no item is visible the composable emits nothing at all, not even an empty clipped
    // background.
    if (visibleItems.isEmpty()) return

    // The caller's modifier is applied first, so any padding it adds sits outside the clip. Clip
    // comes before background so the fill is cut to the shape; with the order reversed the
    // background would paint its full rectangle.
    Column(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Content that reads LocalContentColor, such as the default Icon tint, picks up
        // foregroundColor without each item having to pass it in.
        CompositionLocalProvider(LocalContentColor provides foregroundColor) {
            visibleItems.forEachIndexed { i, item ->
                if (i > 0) {
                    // The divider is drawn only before rows after the first, so n visible rows get
                    // n-1 dividers and none at the top or bottom edge.
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = Color(0x337781A6),
                    )
                }
                // The clickable modifier comes before padding, so the touch target and ripple
                // cover the padded area as well as the content.
                Row(
                    modifier = Modifier
                        .clickable { item.onClick() }
                        .padding(itemPadding),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Slots are invoked in a fixed order (icon, text, badge, indicator), which
                    // sets their left-to-right placement. The 16.dp gap follows the icon even if
                    // that slot emits nothing.
                    item.icon.invoke()
                    Spacer(Modifier.width(16.dp))

                    // weight(1f) gives the text box all the width left after the other slots,
                    // which pushes the badge and indicator to the trailing edge.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The body style is copied with foregroundColor and centered alignment.
                        // Text that fills the box width, like the preview's fillMaxWidth Text, is
                        // therefore centered within that box.
                        ProvideTextStyle(
                            DesignKitTheme.typography.body.copy(
                                color = foregroundColor,
                                textAlign = TextAlign.Center,
                            ),
                        ) {
                            item.text.invoke()
                        }
                    }
                    // The 8.dp spacer between badge and indicator is always present, whether or
                    // not the badge slot shows anything.
                    item.badge.invoke()
                    Spacer(Modifier.width(8.dp))
                    item.indicator.invoke()
                }
            }
        }
    }
}

/**
 * The preview renders three visible rows, so two dividers appear.
 */
@DesignKitPreviews
@Composable
fun SettingsSection_Preview() {
    DesignKitTheme {
        // The first row leaves the badge slot at its default. The second shows a count, and the
        // third passes an empty Badge, which Material3 draws as a small dot.
        SettingsSection(
            SettingsItem(
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Check,
                        contentDescription = null,
                    )
                },
                indicator = {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowRight,
                        contentDescription = null,
                    )
                },
                onClick = { },
                isVisible = true,
                text = {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Label",
                    )
                },
            ),
            SettingsItem(
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Check,
                        contentDescription = null,
                    )
                },
                indicator = {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowRight,
                        contentDescription = null,
                    )
                },
                onClick = { },
                isVisible = true,
                badge = {
                    Badge {
                        // Horizontal padding widens the badge around the count text.
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 4.dp),
                            text = "3",
                        )
                    }
                },
                text = {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Label",
                    )
                },
            ),
            SettingsItem(
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Check,
                        contentDescription = null,
                    )
                },
                indicator = {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowRight,
                        contentDescription = null,
                    )
                },
                onClick = { },
                isVisible = true,
                badge = {
                    Badge { }
                },
                text = {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Label",
                    )
                },
            ),
        )
    }
}
