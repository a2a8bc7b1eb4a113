/*
 * Describes one settings row as composable slots for icon, text, badge and indicator, plus a
 * visibility flag and click action. The secondary constructor builds these slots from a drawable
 * resource, a label string and a badge count.
 */
package co.prisator.designsystem.settings

import androidx.annotation.DrawableRes
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import co.prisator.designsystem.MPColor

/**
 * Badge and indicator default to empty lambdas, so a row that leaves them out draws nothing in
 * those slots.
 */
data class SettingsItem(
    val icon: @Composable () -> Unit,
    val text: @Composable () -> Unit,
    val badge: @Composable () -> Unit = {},
    val indicator: @Composable () -> Unit = {},
    val isVisible: Boolean = true,
    val onClick: () -> Unit = {},
) {
    // Secondary constructor: icon resource + string label + optional badge count.
    constructor(
        @DrawableRes iconRes: Int,
        text: String,
        badgeCount: Int = 0,
        isVisible: Boolean = true,
        onClick: () -> Unit,
    ) : this(
        icon = { Icon(painter = painterResource(iconRes), contentDescription = "$text icon") },
        text = { Text(text = text) },
        badge = {
            if (badgeCount > 0) {
                // The badge appears only for a positive count, so zero or a negative count leaves
                // the slot empty.
                Badge(containerColor = MPColor.flamenco, contentColor = MPColor.walter) {
                    Text(text = badgeCount.toString())
                }
            }
        },
        isVisible = isVisible,
        onClick = onClick,
    )
}
