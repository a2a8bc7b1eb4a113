/*
 * Builds the loading text style from DesignKitTypography's black factory at a fixed 48 sp size,
 * the same on every call.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import co.prisator.designsystem.DesignKitTypography

internal object AiRecapLoadingContentTextStyle {
    @Composable
    operator fun invoke(designKitText: DesignKitTypography): TextStyle =
        DesignKitTypography.black(
            size = 48.sp,
        )
}
