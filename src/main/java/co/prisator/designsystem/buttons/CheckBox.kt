/*
 * Draws a 24dp checkbox icon whose two drawables fade or slide with the checked flag, and a
 * full-width clickable row that pairs it with a text label. CheckBoxOption holds no state: the
 * caller owns checked and must change it in onClick, since the row only reports the tap and
 * redraws from whatever value is passed back.
 */
package co.prisator.designsystem.buttons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.R

@Composable
public fun AnimatedCheckBox(
    checked: Boolean,
    colors: CheckBoxOptionColors = CheckBoxDefaults.colors()
) {
    // Both icons stack at the top-left of one fixed 24dp box, so during a toggle the fading
    // unchecked icon and the expanding checked one overlap instead of sitting side by side.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .size(24.dp)
    ) {
        AnimatedVisibility(
            visible = !checked,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Image(
                painter = painterResource(R.drawable.ic_checkbox_off),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    colors.uncheckedBackgroundColor
                )
            )
        }
        // The checked icon grows out from its left edge and shrinks back toward it, giving a
        // left-to-right wipe rather than the plain fade used for the unchecked icon.
        AnimatedVisibility(
            visible = checked,
            enter = expandHorizontally(
                expandFrom = Alignment.Start
            ),
            exit = shrinkHorizontally(
                shrinkTowards = Alignment.Start
            )
        ) {
            Image(
                painter = painterResource(R.drawable.ic_checkbox_on),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    colors.checkedBackgroundColor
                )
            )
        }
    }
}

@Composable
public fun CheckBoxOption(
    text: String,
    checked: Boolean,
    colors: CheckBoxOptionColors = CheckBoxDefaults.colors(),
    onClick: () -> Unit
) {
    // Text color eases between the same two tints as the icons, so label and box change together;
    // checking, for example, animates from uncheckedBackgroundColor to checkedBackgroundColor.
    val textColor by animateColorAsState(
        label = "textColor",
        targetValue = if (checked) colors.checkedBackgroundColor else colors.uncheckedBackgroundColor,
    )
    // The whole 48dp-high row is the tap target, not just the box.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AnimatedCheckBox(
            checked = checked,
            colors = colors,
        )
        Text(
            text = text,
            color = textColor,
        )
    }
}
