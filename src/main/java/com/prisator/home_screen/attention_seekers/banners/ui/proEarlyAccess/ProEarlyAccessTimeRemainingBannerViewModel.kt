/*
 * Reports an analytics show event for the time-remaining early-access banner each time the base
 * view model signals an impression. The base's impression handling runs first.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel

/**
 * By default the banner is not dismissed after it disappears, and impressions count on every app
 * open. Callers can override both, and both values go to the base unchanged.
 */
class ProEarlyAccessTimeRemainingBannerViewModel(
    private val tracker: AnalyticTracker,
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    dismissAfterDisappearing: Boolean = false,
    impressionTrackingBehavior: BannerViewModel.ImpressionTrackingBehavior = BannerViewModel.ImpressionTrackingBehavior.EveryAppOpen,
) : BannerViewModel(scopedTracker, dismissAfterDisappearing, impressionTrackingBehavior) {
    override fun onImpressionTracked() {
        super.onImpressionTracked()
        tracker.track(AnalyticSchema.ProFreeTrialBanner.Show)
    }
}
