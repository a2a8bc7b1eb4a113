/*
 * Sends banner show and tap events to the winback banner analytics schema, and hands the scoped
 * tracker to the base class.
 */
package co.prisator.marcopolo.ui.screens.home.banners.winback

import android.content.Context
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerViewModelDeprecated

class WinbackBannerViewModel(
    _scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>
) : BannerViewModelDeprecated<BannerTrackerKey>(_scopedTracker) {

    private val analytics = AnalyticSchema.WinbackBanner()

    override fun logShowEvent(context: Context) {
        analytics.show()
    }

    /**
     * The controller calls this before it launches the takeover.
     */
    fun logTapEvent() {
        analytics.tap()
    }
}
