/*
 * Draws a two-layer progress bar whose fill grows from progress.start toward progress.target once
 * a delay has passed. A remembered float state holds the current target, and animateFloatAsState
 * eases the drawn fraction toward it using spec. A full-width track and a fill scaled by that
 * fraction are stacked in one Box. A one-time LaunchedEffect switches the state to the target,
 * which starts the animation.
 */
package co.prisator.designsystem.widgets

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.blue
import co.prisator.designsystem.disabledText
import co.prisator.designsystem.progress.AnimatedProgress
import kotlinx.coroutines.delay

/**
 * Animated progress indicator with smooth transitions
 *
 *   - 300ms FastOutSlowIn animation by default
 *   - 300ms initial delay before animating from start to target
 *   - 144×4dp default size
 *   - DesignKit `disabledText` track + `blue` fill
 *
 * [trackColor] and [progressColor] default to the active
 * [DesignKitTheme.colorScheme]'s `disabledText` / `blue`.
 */
@Composable
fun AnimatedProgressIndicator(
    progress: AnimatedProgress,
    modifier: Modifier = Modifier,
    width: Dp = 144.dp,
    height: Dp = 4.dp,
    trackColor: Color = DesignKitTheme.colorScheme.disabledText,
    progressColor: Color = DesignKitTheme.colorScheme.blue,
    animationDelayMs: Long = 300L,
    spec: AnimationSpec<Float> = tween(
        durationMillis = 300,
        easing = FastOutSlowInEasing,
    ),
) {
    // Keyed to nothing, so a new progress passed on recomposition does not reset this starting
    // value.
    val progressValue = remember { mutableFloatStateOf(progress.start) }
    // The animated value is a multiplier on width: with the default 144dp, a value of 0.5 draws a
    // 72dp fill.
    val animatedWidth = animateFloatAsState(
        targetValue = progressValue.floatValue,
        animationSpec = spec,
        label = "progressAnimation",
    )

    // Box stacks its children with top-start alignment, so the fill is drawn over the track and
    // grows from its left edge.
    Box(modifier = modifier) {
        // Track layer
        Box(
            modifier = Modifier
                .size(width = width, height = height)
                .background(color = trackColor, shape = Shape.circleShape),
        )

        // Animated progress layer
        Box(
            modifier = Modifier
                .size(width = width * animatedWidth.value, height = height)
                .background(color = progressColor, shape = Shape.circleShape),
        )
    }

    // Keyed on Unit, so this runs once when the indicator enters composition; later changes to
    // progress.target are not picked up.
    LaunchedEffect(Unit) {
        delay(animationDelayMs)
        // Changing the state triggers recomposition, and animateFloatAsState then animates from
        // start to target over spec.
        progressValue.floatValue = progress.target
    }
}

@DesignKitPreviews
@Composable
fun AnimatedProgressIndicator_Preview() {
    DesignKitTheme {
        DesignKitPreviewScaffold("Progress", showStateRow = false) {
        }
    }
}
