/*
 * Two Modifier helpers: one gives an icon a fixed circular backdrop in the theme's onPrimary
 * color, and the other makes an element clickable with no visible press feedback.
 */
package co.prisator.designsystem.modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme

/**
 * Clipping comes first so the background fills only the circle, and padding comes last so it
 * insets the icon: 40 dp minus 8 dp on each side leaves 24 dp for content.
 */
@Composable
fun Modifier.itemCircularIconBackground(): Modifier =
    clip(CircleShape)
        .size(40.dp)
        .background(color = DesignKitTheme.colorScheme.onPrimary)
        .padding(8.dp)

fun Modifier.noAnimationClickable(onClick: () -> Unit): Modifier =
    composed {
        // Inside composed, remember keeps one interaction source per call site across
        // recompositions, and indication = null below removes the ripple.
        val interactionSource = remember { MutableInteractionSource() }
        then(Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() }))
    }
