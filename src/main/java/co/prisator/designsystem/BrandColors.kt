package co.prisator.designsystem

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Brand colors of the design system, defaulting to the [DesignKitColor] palette.
 */
@Immutable
data class BrandColors(
    val blue: Color = DesignKitColor.blue,
    val green: Color = DesignKitColor.green,
    val yellow: Color = DesignKitColor.yellow,
    val orange: Color = DesignKitColor.orange,
    val red: Color = DesignKitColor.red,
    val purple: Color = DesignKitColor.purple,
    val white: Color = DesignKitColor.white,
    val plusOrange: Color = DesignKitColor.plusOrange,
    val proBlue: Color = DesignKitColor.proBlue,
    val skinTone1: Color = DesignKitColor.skinTone1,
    val skinTone2: Color = DesignKitColor.skinTone2,
    val skinTone3: Color = DesignKitColor.skinTone3,
    val black: Color = DesignKitColor.black,
)
