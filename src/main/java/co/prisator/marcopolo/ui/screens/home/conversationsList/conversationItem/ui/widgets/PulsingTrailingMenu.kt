/*
 * Draws an icon that pulses in size while a coloured gradient turns across it, with both effects
 * driven by one infinite transition. The transition feeds two float animations. One is an angle
 * that runs from 0 to 360 over 2000 ms and then restarts. The other is a scale that goes from 1 to
 * 1.2 over 1000 ms and then back. The graphics layer applies the scale, and the draw step paints
 * the gradient only over the icon's own pixels. Each animation waits a random delay before it
 * starts, so separate instances run out of step.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.shaders.AngledGradientShader
import co.prisator.designsystem.themes.AiActivityCenterTheme
import co.prisator.marcopolo.R
import kotlin.random.Random

@Composable
fun PulsingTrailingMenu() {
    // The transition is remembered across recompositions, and both animations below hang off it.
    val infiniteTransition = rememberInfiniteTransition(label = "infinite")

    // start continuous rotation - start at random time
    val gradientAngle = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(Random.nextInt(0, 2000))
        )
    )

    // With Reverse, one full grow-and-shrink pulse takes 2000 ms, and its start is delayed by 0 to
    // 999 ms.
    val iconScale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(Random.nextInt(0, 1000))
        ),
        label = "iconPulse"
    )

    Image(
        painterResource(id = R.drawable.ic_preview_v2),
        contentDescription = "",
        modifier = Modifier
            .graphicsLayer {
                // The state is read inside the layer block, so each frame updates the layer
                // without recomposing.
                scaleX = iconScale.value
                scaleY = iconScale.value
                // Offscreen rendering gives the icon its own buffer, so the SrcAtop rect below
                // blends only against the icon and not against what lies behind it.
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawWithCache {
                onDrawWithContent {
                    // The icon must be drawn first, because SrcAtop keeps the gradient only where
                    // the destination already has pixels.
                    drawContent()
                    // The brush is built inside the draw block and reads the angle there, so it is
                    // rebuilt on every frame as the angle changes.
                    drawRect(
                        brush = AngledGradientShader(
                            AiActivityCenterTheme.GRADIENT_COLORS,
                            gradientAngle.value
                        ),
                        blendMode = BlendMode.SrcAtop
                    )
                }
            }
    )
}

/**
 * Preview wrapped in the design kit theme.
 */
@Preview
@Composable
fun Pulse_Preview() {
    DesignKitTheme {
        PulsingTrailingMenu()
    }
}
