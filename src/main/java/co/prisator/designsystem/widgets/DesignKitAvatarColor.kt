/*
 * Maps an integer id onto one of six fixed palette colours, wrapping around the list.
 */
package co.prisator.designsystem.widgets

import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitColor

object DesignKitAvatarColor {
    val avatarColors: List<Color> = listOf(
        DesignKitColor.blue,
        DesignKitColor.green,
        DesignKitColor.yellow,
        DesignKitColor.orange,
        DesignKitColor.red,
        DesignKitColor.purple,
    )

    fun fromId(id: Int): Color {
        // For example, id 8 gives 8 % 6 = 2, which is yellow; the id must not be negative.
        return avatarColors[id % avatarColors.size]
    }
}
