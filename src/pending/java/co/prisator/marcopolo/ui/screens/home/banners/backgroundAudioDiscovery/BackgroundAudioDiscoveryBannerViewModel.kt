package co.prisator.marcopolo.ui.screens.home.banners.backgroundAudioDiscovery

import android.content.Context
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerViewModelDeprecated

/**
 * The scoped tracker goes to the base class, which decides whether this banner may still appear.
 */
class BackgroundAudioDiscoveryBannerViewModel(
    _scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
) : BannerViewModelDeprecated<BannerTrackerKey>(_scopedTracker) {
    /**
     * Log analytic events
     */
    private val analytics: AnalyticSchema.BackgroundAudioBanner = AnalyticSchema.BackgroundAudioBanner()

    /**
     * Log analytics events when a banner is shown
     */
    override fun logShowEvent(context: Context) {
        // Called through the base class hook when the banner is shown.
        analytics.show()
    }

    /**
     * Log analytics events when a user dismisses the banner
     */
    fun logDismissEvent() {
        // Called only from the close tap in the controller.
        analytics.dismiss()
    }
}
