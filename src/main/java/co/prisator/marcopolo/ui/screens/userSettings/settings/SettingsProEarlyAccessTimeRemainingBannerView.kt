/*
 * Hosts the Pro early-access time-remaining composable inside a classic View so XML layouts can
 * include it, and separately reports when the banner is shown. Content fixes the tap event builder
 * and the settings banner referrer. ShowAnalyticTracker checks the free Pro beta flag
 * synchronously, then reads the first days-remaining value inside the caller's coroutine scope and
 * tracks the show event only for a positive count.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.LifecycleCoroutineScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessSettingsTimeRemainingComposable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SettingsProEarlyAccessTimeRemainingBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        // The lambda only builds the tap event from the learn-more URL it receives.
        ProEarlyAccessSettingsTimeRemainingComposable(
            analyticTapEvent = { learnMoreUrl ->
                AnalyticSchema.Settings.ProFreeTrialBannerTap(learnMoreUrl)
            },
            offerReferrer = AnalyticSchema.Properties.SubProOfferReferrer.PRO_TRIAL_BANNER_SETTINGS
        )
    }

    /**
     * Sends the banner-shown analytic event only when the free Pro beta
     * feature is enabled and free trial days remain.
     */
    class ShowAnalyticTracker(
        private val repository: ProMembershipRepositoryIntf,
        private val tracker: AnalyticTracker
    ) {
        fun willShow(lifecycle: LifecycleCoroutineScope) {
            // The flag is checked before launching, so no coroutine starts when the feature is
            // off.
            if (!AppFeatureManager.isFreeProBetaEnabled) return

            lifecycle.launch {
                // first() suspends until the flow emits once and then stops collecting. A value of
                // 3 sends one show event, while null or 0 sends none.
                val daysRemaining = repository.proEarlyAccessFreeTrialDaysRemaining.first()
                if (daysRemaining != null && daysRemaining > 0) {
                    tracker.track(AnalyticSchema.Settings.ProFreeTrialBannerShow)
                }
            }
        }
    }
}
