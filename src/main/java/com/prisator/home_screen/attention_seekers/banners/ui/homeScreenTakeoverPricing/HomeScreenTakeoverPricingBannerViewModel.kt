/*
 * A nudge banner whose description resource is formatted with daysLeft. It counts impressions once
 * per app session instead of the parent default of every app open. Each override calls super first
 * and then sends the matching HomeScreenTakeoverPricingBanner event. Tapping never dismisses, so
 * only the close button does.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.homeScreenTakeoverPricing

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema

import com.prisator.home_screen.R
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel

class HomeScreenTakeoverPricingBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val analyticTracker: AnalyticTracker,
    private val daysLeft: Int
) : NudgeBannerViewModel(
    scopedTracker = scopedTracker,
    title = StringResObject(R.string.home_screen_takeover_pricing_banner_title),
    description = StringResObject(R.string.home_screen_takeover_pricing_banner_description, arrayOf(daysLeft)),
    shouldDismissOnTap = false,
    impressionTrackingBehavior = BannerViewModel.ImpressionTrackingBehavior.EveryAppSession
) {
    /**
     * The Show argument is 2 - daysLeft. For example, daysLeft 2 gives 0, 1 gives 1 and 0 gives 2.
     */
    override fun onImpressionTracked() {
        super.onImpressionTracked()
        analyticTracker.track(
            AnalyticSchema.HomeScreenTakeoverPricingBanner.Show(
                2 - daysLeft
            )
        )
    }

    /**
     * With shouldDismissOnTap false, super only emits HandleTap, and then Tap is tracked.
     */
    override fun onTapEvent() {
        super.onTapEvent()
        analyticTracker.track(AnalyticSchema.HomeScreenTakeoverPricingBanner.Tap)
    }

    /**
     * super dismisses the banner, then Dismiss is tracked. Taps never reach this event.
     */
    override fun closedButtonPressed() {
        super.closedButtonPressed()
        analyticTracker.track(AnalyticSchema.HomeScreenTakeoverPricingBanner.Dismiss)
    }
}
