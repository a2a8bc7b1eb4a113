/*
 * Returns the primaryText colour read from the passed Material 3 ColorScheme. The extension
 * property comes from the design system import.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.primaryText

internal object EmptyMembersCardPrimaryTextColor {
    @Composable
    operator fun invoke(
        designKitText: ColorScheme,
    ): Color {
        return designKitText.primaryText
    }
}
