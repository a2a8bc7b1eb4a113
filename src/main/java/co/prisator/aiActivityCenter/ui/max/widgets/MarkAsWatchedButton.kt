/*
 * Draws a small icon button whose icon switches, with an animated transition, between the filled
 * and the empty mark-as-read drawables according to isMessageWatched. The composable keeps no
 * state of its own. The caller owns the watched flag and must flip it in onClick for the icon to
 * change. The previews host it in a local toggle and inside DesignKitTheme.
 */
package co.prisator.aiActivityCenter.ui.max.widgets

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.buttons.DesignKitButtonDefaults
import co.prisator.designsystem.colorScheme

@Preview(showBackground = true)
@Composable
private fun MarkAsWatchedButtonPreview() {
    // Both buttons share one remembered flag, and the second gets its negation. The pair therefore
    // always shows opposite icons, and a click on either one flips both.
    var isWatched by remember { mutableStateOf(true) }
    Row(
        modifier = Modifier
            .background(colorScheme.backgroundMedium)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        MarkAsWatchedButton(
            isMessageWatched = isWatched,
            onClick = { isWatched = !isWatched }
        )
        MarkAsWatchedButton(
            isMessageWatched = !isWatched,
            onClick = { isWatched = !isWatched }
        )
    }
}

@Composable
fun MarkAsWatchedButton(
    isMessageWatched: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = buttonSize,
) {
    // The size defaults to the private 32dp buttonSize and is applied on top of the caller's
    // modifier. Colors come from the design kit's tertiary icon button defaults.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(size),
        colors = DesignKitButtonDefaults.iconTertiaryButtonColors(),
    ) {
        // AnimatedContent keys on the Boolean, so the icon animates only when isMessageWatched
        // actually changes. The lambda's isWatched is the state being drawn, which during a
        // transition can differ from the current argument, so the icon is chosen from it.
        AnimatedContent(
            targetState = isMessageWatched,
        ) { isWatched ->
            Icon(
                painter = painterResource(
                    id = if (isWatched) {
                        R.drawable.ic_mark_as_read_filled
                    } else {
                        R.drawable.ic_mark_as_read_empty
                    },
                ),
                contentDescription = null
            )
        }
    }
}

private val buttonSize = 32.dp

@ThemePreviews
@Composable
private fun Preview_MarkAsWatchedButton() {
    DesignKitTheme {
        MarkAsWatchedButton(
            isMessageWatched = false,
            onClick = {},
        )
    }
}
