/*
 * A nudge banner whose title depends on the subscription plan type, through getBannerTitle, and
 * whose description is fixed. Impressions are counted once per app session. Each override calls
 * super first, then tracks the matching WinbackOfferBanner Show, Tap or Dismiss event.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.priceIncreaseWinback

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SubscriptionPlanType

import com.prisator.home_screen.R
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel

/**
 * planType is used only to pick the title and is not stored.
 */
class PriceIncreaseWinbackOfferBannerViewModel(
    planType: SubscriptionPlanType,
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val analyticTracker: AnalyticTracker
) : NudgeBannerViewModel(
    scopedTracker = scopedTracker,
    title = planType.getBannerTitle(),
    description = StringResObject(R.string.price_increase_winback_offer_banner_description),
    shouldDismissOnTap = false,
    impressionTrackingBehavior = BannerViewModel.ImpressionTrackingBehavior.EveryAppSession
) {

    override fun onImpressionTracked() {
        super.onImpressionTracked()
        analyticTracker.track(AnalyticSchema.WinbackOfferBanner.Show)
    }

    /**
     * Tapping emits HandleTap without dismissing, because shouldDismissOnTap is false, and then
     * records Tap.
     */
    override fun onTapEvent() {
        super.onTapEvent()
        analyticTracker.track(AnalyticSchema.WinbackOfferBanner.Tap)
    }

    override fun closedButtonPressed() {
        super.closedButtonPressed()
        analyticTracker.track(AnalyticSchema.WinbackOfferBanner.Dismiss)
    }
}
