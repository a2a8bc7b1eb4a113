/*
 * Holds two shared composable lambdas. One draws the "Upgrade to Pro" label in bold footnote type
 * inside a Row. The other shows the time-remaining banner, wired to the free-trial banner tap
 * event and the Pro-settings trial-banner offer referrer.
 */
package co.prisator.proPlan.earlyAccess.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.analytics.AnalyticSchema

internal object ComposableSingletonsProEarlyAccessSettingsTimeRemainingComposableKt {
  val `lambda$-626034994`: @Composable RowScope.() -> Unit =
      {
        Text(
            text = "Upgrade to Pro",
            style = DesignKitTheme.typography.footnoteBold,
        )
      }

  val `lambda$-1820081018`: @Composable () -> Unit =
      {
        ProEarlyAccessSettingsTimeRemainingComposable(
            analyticTapEvent = {
              AnalyticSchema.ProPlanManage.FreeTrialBannerTap(it)
            },
            offerReferrer = AnalyticSchema.Properties.SubProOfferReferrer.PRO_TRIAL_BANNER_PRO_SETTINGS
        )
      }
}
