/*
 * Draws a pill-shaped chip for a selected item: a 32dp avatar, a label built from shortName, and a
 * small tinted close icon. The whole row carries the single click handler, so a tap anywhere on
 * the chip, icon included, calls onClick. The label is computed once per shortName and reused
 * across recompositions. A themed preview renders one sample chip.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.widgets.CircularAvatar

@Composable
fun SelectedCompactItem(
    shortName: String,
    fullName: String,
    avatarUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = DesignKitTheme.colorScheme.backgroundLight,
) {
    // Long names are cut down to their first five characters
    val buttonText = remember(shortName) {
        // A 16-character name such as "Christopher Long" becomes "Chris..." (8 characters), while
        // a name of 15 characters or fewer is shown unchanged; remember recomputes this only when
        // shortName changes.
        if (shortName.length > MAX_NAME_SIZE_COMPACT) {
            shortName.take(5) + "..."
        } else {
            shortName
        }
    }

    // Clip is applied before background and clickable, so both the fill and the press indication
    // follow the circle shape; padding comes after them, so it sits inside the tappable area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .clip(shape = Shape.circleShape)
            .background(color)
            .clickable { onClick() }
            .padding(start = 2.dp, end = 10.dp)
            .padding(vertical = 2.dp)
    ) {
        // The avatar receives fullName rather than the shortened label, so it works from the
        // untruncated name.
        CircularAvatar(
            imageUrl = avatarUrl,
            name = fullName,
            modifier = Modifier
                .size(32.dp)
                .clip(shape = Shape.circleShape),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = buttonText,
            color = DesignKitTheme.colorScheme.primaryText,
            style = DesignKitTheme.typography.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The icon has no click handler of its own; tapping it reaches the row's onClick.
        Image(
            painter = painterResource(id = R.drawable.ic_close_mini_16),
            contentDescription = "",
            modifier = Modifier.size(size = 16.dp),
            colorFilter = ColorFilter.tint(color = DesignKitTheme.colorScheme.secondaryText),
        )
    }
}

@DesignKitPreviews
@Composable
fun SelectedCompactItem_Preview() {
    DesignKitTheme {
        SelectedCompactItem(
            shortName = "Don",
            fullName = "Don",
            onClick = { },
            modifier = Modifier,
            avatarUrl = "",
        )
    }
}

/**
 * Names longer than this are shortened to five characters plus an ellipsis.
 */
private const val MAX_NAME_SIZE_COMPACT = 15
