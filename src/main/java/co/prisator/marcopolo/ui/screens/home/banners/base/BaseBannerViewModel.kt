/*
 * Base view model holding a banner's appearance tracker and a flag the controller uses to log the
 * show event once.
 */
package co.prisator.marcopolo.ui.screens.home.banners.base

import android.content.Context
import androidx.lifecycle.ViewModel
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker

abstract class BaseBannerViewModel<KEY : BannerTrackerKey>(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>
) : ViewModel() {
    @Suppress("PropertyName")
    private val _scopedTracker = scopedTracker

    abstract fun logShowEvent(context: Context)

    /**
     * Subclasses may override this; by default it is true until haveLoggedShowEvent is set.
     */
    open val canLogShowEvent: Boolean
        get() = !haveLoggedShowEvent

    var haveLoggedShowEvent = false

    fun trackerDidAppear() {
        _scopedTracker.didAppear()
    }

    fun trackerDidDismiss() {
        _scopedTracker.didDismiss()
    }
}
