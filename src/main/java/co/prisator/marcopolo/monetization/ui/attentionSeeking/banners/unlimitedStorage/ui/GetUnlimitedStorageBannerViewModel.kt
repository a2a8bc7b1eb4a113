/*
 * Gives the unlimited-storage banner its fixed title and body strings and a close-button layout.
 * It reports show and close events to the optional analytics tracker, and records dismissal with
 * the scoped tracker.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.unlimitedStorage.ui

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerViewModel

class GetUnlimitedStorageBannerViewModel(
    private val scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val analyticTracker: AnalyticTracker?
) : NudgeBannerViewModel<BannerTrackerKey>(scopedTracker, NudgeBannerViewModel.LayoutType.WITH_CLOSE_BUTTON) {

    /**
     * Each read builds a new LiveData that already holds the string resource.
     */
    override val bannerTitleText: LiveData<StringResObject>
        get() = MutableLiveData(StringResObject(R.string.unlimited_storage_banner_title))

    override val bannerBodyText: LiveData<StringResObject>
        get() = MutableLiveData(StringResObject(R.string.unlimited_storage_banner_description))

    /**
     * The context is not used; nothing is tracked when analyticTracker is null.
     */
    override fun logShowEvent(context: Context) {
        analyticTracker?.track(AnalyticSchema.UnlimitedStorageBanner.Show)
    }

    override fun closeButtonPressed() {
        // The dismissal is recorded with the scoped tracker first, then the close event is sent to
        // analytics if a tracker is present.
        scopedTracker.didDismiss()
        analyticTracker?.track(AnalyticSchema.UnlimitedStorageBanner.Close)
    }
}
