/*
 * Paints a layered backdrop behind a composable's content, sized to its bounds: an opaque black
 * base, a top-down blue glow fading to near-black, then a diagonal purple-to-pink wash.
 */
package co.prisator.proPlan.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun Modifier.proUpsellBackground(): Modifier {
    return this.then(
        Modifier.drawBehind {
            val glowTopGradient = Brush.linearGradient(
                0f to Color(0f, 0.46f, 0.88f, 0.5f),
                1f to Color(0.05f, 0.06f, 0.1f),
                start = Offset(size.width * 0.5f, 0f),
                end = Offset(size.width * 0.5f, size.height),
            )

            val radialDiagonalGradient = Brush.linearGradient(
                0f to Color(.66f, .28f, 1f, 0f),
                0.6f to Color(.66f, .28f, 1f, 0.3f),
                1f to Color(.94f, .32f, 0.43f, 0.70f),
                start = Offset(0f, size.height),
                end = Offset(size.width, 0f),
            )

            drawRect(Color.Black)
            // Drawn after the black base, so the glow's half-transparent top blends onto black
            // rather than onto whatever lies beneath.
            drawRect(brush = glowTopGradient)
            drawRect(brush = radialDiagonalGradient)
        }
    )
}
