/*
 * Returns the callout style of the passed design-kit typography unchanged. Callers use the object
 * like a function.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

internal object EmptyMembersCardCalloutStyle {
    @Composable
    operator fun invoke(
        designKitText: DesignKitTypography,
    ): TextStyle {
        return designKitText.callout
    }
}
