/*
 * Provides two shared composable lambdas that draw the Pro features discovery tooltip. One shows
 * the tooltip alone, and the other places it in a row on the theme's light background. Each lambda
 * is an object field, so it is built once and reused wherever it is referenced.
 */
package co.prisator.proPlan.attentionSeekers.tooltips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight

@Suppress("FunctionName")
object ComposableSingletonsProFeaturesDiscoveryTooltipViewKt {
    internal val tooltip = composableLambdaInstance(-204034363, false, @Composable {
        ProFeaturesDiscoveryTooltipComposable()
    })

    /**
     * Puts 8dp of light background on every side of the tooltip and holds the tooltip at the row's
     * top start.
     */
    internal val tooltipOnLightBackground =
        composableLambdaInstance(2121191017, false, @Composable {
            Row(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.getBackgroundLight())
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ProFeaturesDiscoveryTooltipComposable()
            }
        })
}
