/*
 * Shared corner shapes for Compose components, with fixed radii rising from 4 dp to 28 dp.
 */
package co.prisator.designsystem

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object Shape {
    val extraSmall: CornerBasedShape = RoundedCornerShape(4.dp)
    val small: CornerBasedShape = RoundedCornerShape(8.dp)
    val medium: CornerBasedShape = RoundedCornerShape(12.dp)
    val large: CornerBasedShape = RoundedCornerShape(16.dp)
    val extraLarge: CornerBasedShape = RoundedCornerShape(28.dp)
    /**
     * The Int form is a percentage, so 50% rounds any size into a circle or pill.
     */
    val circleShape = RoundedCornerShape(50)
}
