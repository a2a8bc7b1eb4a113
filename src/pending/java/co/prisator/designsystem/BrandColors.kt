package co.prisator.designsystem

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Brand colors of the design system, defaulting to the [DesignKitColor] palette.
 */
@Immutable
data class BrandColors(
    val Blue: Color = DesignKitColor.blue,
    val Green: Color = DesignKitColor.green,
    val Yellow: Color = DesignKitColor.yellow,
    val Orange: Color = DesignKitColor.orange,
    val Red: Color = DesignKitColor.red,
    val Purple: Color = DesignKitColor.purple,
    val White: Color = DesignKitColor.white,
    val PlusOrange: Color = DesignKitColor.plusOrange,
    val ProBlue: Color = DesignKitColor.proBlue,
    val SkinTone1: Color = DesignKitColor.skinTone1,
    val SkinTone2: Color = DesignKitColor.skinTone2,
    val SkinTone3: Color = DesignKitColor.skinTone3,
    val Black: Color = DesignKitColor.black,
)
