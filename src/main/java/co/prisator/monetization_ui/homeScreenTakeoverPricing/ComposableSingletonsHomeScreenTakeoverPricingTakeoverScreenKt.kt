/*
 * Holds one shared composable lambda, run in a RowScope, that draws the close icon with the
 * localized close string as its content description, so screens can reuse a single instance.
 */
package co.prisator.monetization_ui.homeScreenTakeoverPricing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.monetization_ui.R

object ComposableSingletonsHomeScreenTakeoverPricingTakeoverScreenKt {
    // Close button content
    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_close_white_on_deep_ocean),
            contentDescription = stringResource(R.string.close),
        )
    }
}
