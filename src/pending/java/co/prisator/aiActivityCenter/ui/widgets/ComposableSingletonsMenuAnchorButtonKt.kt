/*
 * Holds one composable lambda, created once and kept in a field, that draws a more-options icon.
 * The icon uses the design system's ic_more drawable, is sized to 24dp, is tinted with the theme's
 * primary text color, and takes its accessibility label from a string resource in this module.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.R as DesignSystemR

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MenuAnchorButtonKt` {
    // ComposableSingletons- START
    internal val `lambda$-609702495`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -609702495,
        tracked = false,
        block = @Composable {
            // Resolved inside the composable, so it is read from the current resources on each
            // composition, and passed as the icon's contentDescription for accessibility services.
            val contentDescription: String = stringResource(
                R.string.ai_activity_center_content_description_more_options
            )
            // Applied through Modifier.size, which fixes both the icon's width and height at 24dp.
            val size: Dp = 24.dp
            Icon(
                painter = painterResource(DesignSystemR.drawable.ic_more),
                contentDescription = contentDescription,
                modifier = Modifier.size(size = size),
                tint = DesignKitTheme.colorScheme.primaryText
            )
        }
    ) as Function2<Composer, Int, Unit>
    // ComposableSingletons- END
}
