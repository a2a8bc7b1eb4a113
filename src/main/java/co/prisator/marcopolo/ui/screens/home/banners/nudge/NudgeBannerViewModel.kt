/*
 * Base view model for nudge banners. It adds title and body LiveData and a fixed layout choice to
 * the deprecated banner view model, which receives the scoped tracker.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge

import androidx.lifecycle.LiveData
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker.ScopedTracker
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerViewModelDeprecated
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerViewModel.LayoutType.BASIC
import co.prisator.marcopolo.utils.pass

abstract class NudgeBannerViewModel<KEY : BannerTrackerKey>
    (scopedTracker: ScopedTracker<BannerTrackerKey>, val layoutType: LayoutType = BASIC) :
    BannerViewModelDeprecated<KEY>(scopedTracker) {

    abstract val bannerTitleText: LiveData<StringResObject>

    abstract val bannerBodyText: LiveData<StringResObject>

    /**
     * Can be only implemented by a derived class if [layoutType] is set to [LayoutType.WITH_CLOSE_BUTTON].
     */
    open fun closeButtonPressed() {
        // Does nothing by default, so basic-layout banners need no override.
        pass
    }

    /**
     * BASIC is the default and has no close button.
     */
    enum class LayoutType {
        BASIC,
        WITH_CLOSE_BUTTON
    }
}
