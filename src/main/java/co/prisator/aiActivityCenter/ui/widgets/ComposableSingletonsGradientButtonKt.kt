/*
 * Holds two composable lambdas, each built once and kept in a field so every caller reuses the
 * same instance. Each draws a GradientButton with the action-items string inside a Box padded 16dp
 * on the theme's legacy background, aligned to the top start. The two differ only in the Boolean
 * passed as the button's second argument: false in unreadButtonPreview, true in readButtonPreview.
 * Both pass an empty lambda as the third argument.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLegacy

/**
 * Each composableLambdaInstance result is cast to the generic Function2 type, a cast that cannot
 * be checked at runtime, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$GradientButtonKt` {
    // ComposableSingletons- START
    internal val unreadButtonPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1167331422,
        tracked = false,
        block = @Composable {
            // Create a Box containing a GradientButton.
            Box(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundLegacy)
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart,
                content = {
                    GradientButton(
                        stringResource(R.string.ai_activity_center_action_items),
                        false,
                        {}
                    )
                }
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Same layout as unreadButtonPreview but with true as the second argument, under its own key.
     */
    internal val readButtonPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1770312059,
        tracked = false,
        block = @Composable {
            // Create a Box containing a GradientButton.
            Box(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundLegacy)
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart,
                content = {
                    GradientButton(
                        stringResource(R.string.ai_activity_center_action_items),
                        true,
                        {}
                    )
                }
            )
        }
    ) as Function2<Composer, Int, Unit>
    // ComposableSingletons- END
}
