package co.prisator.proPlan.memberManagement.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography
import kotlin.jvm.functions.Function3

/**
 * Resolves the design kit's callout text style. The composer and changed arguments are accepted
 * but not used.
 */
internal object EmptyMembersCardCalloutStyle : Function3<DesignKitTypography, Composer?, Int, TextStyle> {
    @Composable
    override fun invoke(
        designKitText: DesignKitTypography,
        composer: Composer?,
        changed: Int
    ): TextStyle {
        return designKitText.callout
    }
}
