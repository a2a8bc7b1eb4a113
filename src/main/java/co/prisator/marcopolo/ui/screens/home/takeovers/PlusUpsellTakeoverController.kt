/*
 * Decides whether the home screen may show the monthly upsell takeover and, when it may, builds
 * the intent that opens the AI features launch upsell with the HOMESCREEN referrer.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.monetization_ui.aiFeaturesLaunch.AIFeaturesLaunchUpsellActivity

class PlusUpsellTakeoverController(
    private var _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
) {
    fun monthlyUpsellVariantIntent(context: Context): Intent? {
        // The assert flags a call made without permission; in that case the check below still
        // returns null, before any tracking or preference change.
        PlatformUtils.Assert(_planFeatures.showMonthlyUpsellPermitted, "we don't have permission to show a takeover")
        if (!_planFeatures.showMonthlyUpsellPermitted) {
            return null
        }

        // Building the intent counts as the takeover appearing: the tracker is marked and the
        // debug flag is cleared here, whether or not the caller starts the activity.
        TakeoverDidAppearTracker.instance()
            .scoped(TakeoverTrackerKey.MONTHLY_UPSELL).didAppear()

        Preferences.getInstance().setBoolean("DEBUG_SHOW_MONTHLY_TAKEOVER", false)

        return AIFeaturesLaunchUpsellActivity.buildStartIntent(
            context,
            SubPlusOfferReferrer.HOMESCREEN,
            SubPlusOfferVariant.AI_FEATURES_LAUNCH,
        )
    }
}
