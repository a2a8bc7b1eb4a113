package co.prisator.designsystem.shaders

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * ShaderBrush that paints a linear gradient along an arbitrary [degrees] angle.
 *
 * The gradient runs through the center of the box, and its length is the distance
 * along the [degrees] direction from one edge of the box to the opposite one.
 */
class AngledGradientShader(
    private val colors: List<Color>,
    private val degrees: Float // 90° == vertical; 0° == horizontal
) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val w = size.width
        val h = size.height

        // Angle of the box's diagonal
        val diagonalRadians = atan2(h.toDouble(), w.toDouble()).toFloat()

        // atan2 gives exactly 0 when the height is 0 (a 0×0 box included) and π/2 when the width
        // is 0. Both cases return here, so the per-edge divisions below never run on an empty
        // side.
        if (diagonalRadians == 0f || diagonalRadians == (PI / 2).toFloat()) {
            // Degenerate box with no height or no width
            return LinearGradientShader(
                from = Offset.Zero,
                to = Offset.Infinite,
                colors = colors
            )
        }

        // Normalize rotation angle to the [0, 2π) range
        val normalizedDegrees = degrees % 360f
        // Kotlin's % keeps the sign of the dividend, so −90 % 360 is −90; adding 360 turns it into
        // 270°.
        val rotationRadians =
            ((if (normalizedDegrees < 0f) normalizedDegrees + 360f else normalizedDegrees) * PI / 180).toFloat()

        val diagonal = diagonalRadians.toDouble()
        val rotation = rotationRadians.toDouble()

        // Length of the gradient axis: depending on which edges the ray at the
        // rotation angle hits, it spans the box's width or height
        val rayLength: Float = when {
            // Branches are tested in order, and adjacent formulas agree at the boundaries. For a
            // 100×50 box the diagonal is about 26.6°: 0° gives 100, 20° gives about 106.4, and 90°
            // gives 50.
            rotationRadians in 0f..diagonalRadians -> w / cos(rotationRadians)
            rotation in (2 * PI - diagonal)..(2 * PI) -> w / cos(rotationRadians)
            rotationRadians >= diagonalRadians && rotationRadians <= (PI - diagonal).toFloat() ->
                h / sin(rotationRadians)
            rotation in (PI - diagonal)..(PI + diagonal) -> w / -cos(rotationRadians)
            rotation in (PI + diagonal)..(2 * PI - diagonal) -> h / -sin(rotationRadians)
            else -> hypot(w.toDouble(), h.toDouble()).toFloat()
        }

        // Half of the gradient axis
        val xUnit = cos(rotationRadians) * rayLength / 2f
        // Compose's y axis points down, so 90° puts the first color at the top and 0° puts it at
        // the left edge.
        val yUnit = sin(rotationRadians) * rayLength / 2f
        val center: Offset = size.center

        // The endpoints are symmetric around the center; at 0° a 100×50 box runs from (0, 25) to
        // (100, 25).
        return LinearGradientShader(
            from = Offset(
                center.x - xUnit,
                center.y - yUnit
            ),
            to = Offset(
                center.x + xUnit,
                center.y + yUnit
            ),
            colors = colors
        )
    }
}
