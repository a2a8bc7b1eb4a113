package co.prisator.proPlan.memberManagement.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.primaryText
import kotlin.jvm.functions.Function3

/**
 * Resolves the primary text color from the given color scheme. The composer and changed arguments
 * go unused.
 */
internal object EmptyMembersCardPrimaryTextColor : Function3<ColorScheme, Composer?, Int, Color> {
    @Composable
    override fun invoke(
        designKitText: ColorScheme,
        composer: Composer?,
        changed: Int
    ): Color {
        return designKitText.primaryText
    }
}
