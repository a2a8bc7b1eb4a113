/*
 * A view model for the pro admin onboarding banner that adds analytics to the base banner
 * behavior. When onImpressionTracked runs, it records a show event, and when the banner is tapped,
 * it records a tap event. Both events are tagged with the onboarding phase given at construction.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.pro_beta_onboarding

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel

class ProBetaAdminOnboardingBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    impressionTrackingBehavior: BannerViewModel.ImpressionTrackingBehavior,
    private val onboardingPhase: AnalyticSchema.Properties.ProAdminOnboardingPhase,
    private val analyticTracker: AnalyticTracker,
) : BannerViewModel(
    scopedTracker = scopedTracker,
    impressionTrackingBehavior = impressionTrackingBehavior
) {
    /**
     * Sends the show event first and only then runs the base class's own impression handling.
     */
    override fun onImpressionTracked() {
        analyticTracker.track(AnalyticSchema.ProAdminOb.BannerShow(onboardingPhase))
        super.onImpressionTracked()
    }

    /**
     * Only records the tap event, using the same phase as the show event; no navigation happens
     * here.
     */
    fun onTap() {
        analyticTracker.track(AnalyticSchema.ProAdminOb.BannerTap(onboardingPhase))
    }
}
