/*
 * Provides Compose animation helpers: a composable that remembers a float animation and, after a
 * delay, runs it toward a target, plus enter and exit transitions that pair a horizontal size
 * change with a fade. With the defaults, the 200 ms fade ends before the 300 ms size change.
 */
package co.prisator.designsystem.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay

@Composable
public fun animatedFloat(initialValue: Float, targetValue: Float, delay: Long = 300): Animatable<Float, AnimationVector1D> {
    // In previews start at the target so the final state is shown
    val startValue = if (LocalInspectionMode.current) targetValue else initialValue
    // Having no keys, this captures the start value at first composition only, so later changes to
    // the start value are ignored.
    val animatedProgress = remember {
        Animatable(startValue)
    }
    // Keyed on the remembered instance, the effect runs once while this stays in composition and
    // restarts only if it leaves and re-enters, so a later targetValue does not restart the
    // animation.
    LaunchedEffect(animatedProgress) {
        // Waits 300 ms by default, then animates with the default spec. In previews the value
        // already equals the target, so nothing visibly moves.
        delay(delay)
        animatedProgress.animateTo(
            targetValue = targetValue,
        )
    }
    return animatedProgress
}

public fun expandAndFadeIn(
    expandFrom: Alignment.Horizontal = Alignment.CenterHorizontally,
    expandSpec: FiniteAnimationSpec<IntSize> = tween(
        durationMillis = 300,
        easing = FastOutSlowInEasing,
    ),
    fadeSpec: FiniteAnimationSpec<Float> = tween(
        durationMillis = 200,
    ),
): EnterTransition {
    // The plus operator merges both effects into one transition that plays them at the same time.
    return expandHorizontally(
        animationSpec = expandSpec,
        expandFrom = expandFrom,
    ) +
        fadeIn(
            animationSpec = fadeSpec,
        )
}

public fun shrinkAndFadeOut(
    shrinkTowards: Alignment.Horizontal = Alignment.CenterHorizontally,
    shrinkSpec: FiniteAnimationSpec<IntSize> = tween(
        durationMillis = 300,
        easing = FastOutSlowInEasing,
    ),
    fadeSpec: FiniteAnimationSpec<Float> = tween(
        durationMillis = 200,
    ),
): ExitTransition {
    // This mirrors the enter transition, shrinking toward the given alignment while fading out.
    return shrinkHorizontally(
        animationSpec = shrinkSpec,
        shrinkTowards = shrinkTowards,
    ) +
        fadeOut(
            animationSpec = fadeSpec,
        )
}
