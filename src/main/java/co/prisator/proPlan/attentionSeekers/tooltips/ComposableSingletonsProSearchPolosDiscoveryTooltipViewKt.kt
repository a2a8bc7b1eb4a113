/*
 * Provides two shared composable lambdas that draw the Pro search polos discovery tooltip, either
 * alone or framed on the theme's dark background. Each is built once as an object field and reused
 * wherever it is referenced.
 */
package co.prisator.proPlan.attentionSeekers.tooltips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundDark

@Suppress("FunctionName")
object ComposableSingletonsProSearchPolosDiscoveryTooltipViewKt {
    internal val tooltip = composableLambdaInstance(176823309, false, @Composable {
        ProSearchPolosDiscoveryTooltipComposable()
    })

    @Suppress("ktlint:standard:property-naming")
    internal val tooltipOnDarkBackground = composableLambdaInstance(818312285, false, @Composable {
        Box(
            modifier = Modifier
                .background(DesignKitTheme.colorScheme.getBackgroundDark())
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            ProSearchPolosDiscoveryTooltipComposable()
        }
    })
}
