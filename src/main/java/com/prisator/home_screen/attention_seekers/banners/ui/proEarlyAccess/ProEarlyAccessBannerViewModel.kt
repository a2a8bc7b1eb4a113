/*
 * Adds analytics to the generic banner lifecycle from BannerViewModel. The base call runs before
 * each event is sent, so a show event follows the base's own impression handling.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel

class ProEarlyAccessBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val tracker: AnalyticTracker,
) : BannerViewModel(scopedTracker) {
    override fun onImpressionTracked() {
        super.onImpressionTracked()
        tracker.track(AnalyticSchema.ProEarlyAccess.BannerShow)
    }

    /**
     * Dismissal happens before the close event is tracked, so the banner's dismissed state does
     * not depend on the tracker call.
     */
    fun onCloseTap() {
        dismiss()
        tracker.track(AnalyticSchema.ProEarlyAccess.BannerClose)
    }
}
