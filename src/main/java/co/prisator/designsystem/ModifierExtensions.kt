/*
 * Adds a click handler that draws no press ripple or highlight. composed and remember keep one
 * interaction source per composition.
 */
package co.prisator.designsystem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noAnimationClickable(onClick: () -> Unit): Modifier = composed {
    // remember keeps the same source across recompositions of this modifier.
    val source = remember {
        MutableInteractionSource()
    }
    this.then(
        this.clickable(
            indication = null,
            interactionSource = source,
            onClick = { onClick() },
        )
    )
}
