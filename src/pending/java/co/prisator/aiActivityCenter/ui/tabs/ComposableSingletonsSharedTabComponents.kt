/*
 * Keeps the tab component preview lambdas as single shared instances. Two of them wrap preview
 * objects through composableLambdaInstance, each under a fixed integer key. The third draws a
 * sample section title directly.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.common.UIText

/**
 * The suppression covers the unchecked casts of each composableLambdaInstance result to
 * Function2<Composer, Int, Unit>.
 */
@Suppress("UNCHECKED_CAST")
public object `ComposableSingletons$SharedTabComponentsKt` {
    /**
     * The first argument is the key Compose uses for this lambda's group, and false turns off
     * tracking for it.
     */
    internal val `lambda$250606182`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            250606182,
            false,
            ActionItemsEmptyStatePreview.INSTANCE,
        ) as Function2<Composer, Int, Unit>

    // Section title shown full width on the light background.
    internal val `lambda$892755040`: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DesignKitTheme.colorScheme.backgroundLight)
                    .padding(vertical = 16.dp),
            ) {
                // A section labelled Yesterday with an empty item list shows the title on its own.
                SectionTitle(
                    AiActivityCenterMessageSection(UIText("Yesterday"), emptyList()),
                )
            }
        }

    /**
     * Same wrapping as above, keyed by a negative number; any Int is accepted as a key.
     */
    internal val `lambda$_1188108794`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1188108794,
            false,
            NewPolosLabelPreview.INSTANCE,
        ) as Function2<Composer, Int, Unit>
}
