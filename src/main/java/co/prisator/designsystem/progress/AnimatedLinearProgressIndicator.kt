/*
 * Draws a Material 3 linear progress bar whose fill follows a float animated between the start and
 * target of an AnimatedProgress. The colour, track colour, stroke cap and modifier arguments are
 * passed through unchanged.
 */
package co.prisator.designsystem.progress

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.animation.animatedFloat
import co.prisator.designsystem.blue
import co.prisator.designsystem.disabledText

/**
 * Linear progress bar whose value animates from [AnimatedProgress.start] to
 * [AnimatedProgress.target] using [animatedFloat].
 */
@Composable
fun AnimatedLinearProgressIndicator(
    progress: AnimatedProgress,
    modifier: Modifier = Modifier,
    color: Color = DesignKitTheme.colorScheme.blue,
    trackColor: Color = DesignKitTheme.colorScheme.disabledText,
    strokeCap: StrokeCap = StrokeCap.Round,
) {
    // The by delegate reads the value held in the state returned by asState(), so reading it here
    // ties redrawing the bar to the animated changes.
    val animated by animatedFloat(
        initialValue = progress.start,
        targetValue = progress.target,
    ).asState()
    // LinearProgressIndicator treats progress as a fraction of the track, so an animated value of
    // 0.25f fills a quarter of it.
    LinearProgressIndicator(
        progress = animated,
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = strokeCap,
    )
}
