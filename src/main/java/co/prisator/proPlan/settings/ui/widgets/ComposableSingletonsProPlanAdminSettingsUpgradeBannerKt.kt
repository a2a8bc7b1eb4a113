/*
 * Supplies two composable lambdas for the upgrade banner. The first is the call-to-action text,
 * read from a string resource and styled with callout bold scaled to the screen size. The second
 * is a sample banner built from fixed values.
 */
package co.prisator.proPlan.settings.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import java.math.BigDecimal

/**
 * Composable lambdas for the upgrade banner: the button label and a sample banner.
 */
object ComposableSingletonsProPlanAdminSettingsUpgradeBannerKt {
    // Content of the banner's call-to-action button
    internal val `lambda$-1820683238`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.pro_plan_free_trial_card_button_cta),
            style = DesignKitTheme.typography.calloutBold.scaledForScreenSize(),
        )
    }

    /**
     * Sample banner with 15, two BigDecimal amounts built from strings so 1.37 stays exact, an
     * empty click handler, and a full-width modifier with 16dp padding.
     */
    internal val `lambda$-624829009`: @Composable () -> Unit = {
        ProPlanAdminSettingsUpgradeBanner(
            15,
            BigDecimal("1.37"),
            BigDecimal("22"),
            {
            },
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )
    }
}
