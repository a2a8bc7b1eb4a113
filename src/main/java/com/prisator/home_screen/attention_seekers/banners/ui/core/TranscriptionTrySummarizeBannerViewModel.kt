/*
 * Adds analytics to the base banner lifecycle. It sends a TranscriptAnnounceBanner Show event from
 * the impression hook and a Dismiss event after the base dismiss runs. With a null analyticTracker
 * neither event is sent.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.core

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema

class TranscriptionTrySummarizeBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    dismissAfterDisappearing: Boolean,
    impressionTrackingBehavior: BannerViewModel.ImpressionTrackingBehavior,
    private val analyticTracker: AnalyticTracker?,
) : BannerViewModel(scopedTracker, dismissAfterDisappearing, impressionTrackingBehavior) {

    /**
     * There is no super call, so any base behavior in this hook is replaced, not extended.
     */
    override fun onImpressionTracked() {
        analyticTracker?.track(AnalyticSchema.TranscriptAnnounceBanner.Show)
    }

    /**
     * Runs the base dismissal first, then reports it, so the event follows the state change.
     */
    override fun dismiss() {
        super.dismiss()
        analyticTracker?.track(AnalyticSchema.TranscriptAnnounceBanner.Dismiss)
    }
}
