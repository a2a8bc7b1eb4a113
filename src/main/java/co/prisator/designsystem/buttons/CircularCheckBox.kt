/*
 * Draws a round checkbox whose fill and outline cross-fade with the checked state, plus a preview
 * of it checked. Two animated colours feed the inner circle's background and border, while a
 * tinted checkmark fades in and out at its centre. Clicks are wired in only when a handler is
 * passed.
 */
package co.prisator.designsystem.buttons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.ThemePreviews

@Composable
public fun CircularCheckBox(
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    colors: CheckBoxOptionColors = CheckBoxDefaults.colors(),
    onClick: (() -> Unit)? = null,
) {
    // While checked the fill moves toward the checked colour, and while unchecked it fades to
    // transparent, so an unchecked box shows only its ring.
    val backgroundColor by animateColorAsState(
        targetValue = if (isChecked) {
            colors.checkedBackgroundColor
        } else {
            Color.Transparent
        },
        animationSpec = tween(),
        label = "BackgroundColor",
    )
    // This is the inverse of the fill: the 2 dp ring takes the unchecked colour only while
    // unchecked and fades out on check.
    val borderColor by animateColorAsState(
        targetValue = if (isChecked) {
            Color.Transparent
        } else {
            colors.uncheckedBackgroundColor
        },
        animationSpec = tween(),
        label = "BorderColor",
    )
    // The caller's modifier goes on this outer box, so padding or placement act around the circle
    // rather than changing its set size.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Clip comes before clickable so the ripple stays round. With a null handler no clickable
        // is added and taps pass through.
        BoxWithConstraints(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
                .background(color = backgroundColor)
                .border(2.dp, borderColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            AnimatedVisibility(
                visible = isChecked,
                enter = fadeIn(animationSpec = tween()),
                exit = fadeOut(animationSpec = tween()),
            ) {
                // The mark is a quarter of the circle's constraints, so the default 24 dp gives a
                // 6 dp checkmark.
                Image(
                    modifier = Modifier.size(
                        width = maxWidth * 0.25f,
                        height = maxHeight * 0.25f,
                    ),
                    painter = painterResource(R.drawable.ic_checkmark),
                    contentDescription = "checkbox",
                    colorFilter = ColorFilter.tint(color = colors.checkColor),
                )
            }
        }
    }
}

@Composable
@ThemePreviews
public fun CircularCheckBox_Preview() {
    DesignKitTheme {
        // The no-op click makes the preview build the clickable path in its checked state.
        CircularCheckBox(
            isChecked = true,
            onClick = {},
        )
    }
}
