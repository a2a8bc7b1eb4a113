package co.prisator.proPlan.memberManagement.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography
import kotlin.jvm.functions.Function3

/**
 * Supplies the callout text style for section headers, the same lookup as the empty members card
 * style.
 */
internal object SectionHeaderCalloutStyle : Function3<DesignKitTypography, Composer?, Int, TextStyle> {
    @Composable
    override fun invoke(
        designKitText: DesignKitTypography,
        composer: Composer?,
        changed: Int
    ): TextStyle {
        return designKitText.callout
    }
}
