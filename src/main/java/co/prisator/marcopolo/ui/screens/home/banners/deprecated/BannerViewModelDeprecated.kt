/*
 * Banner view model that holds a show-once flag and a scoped appear tracker. Subclasses implement
 * logShowEvent; the controller reads canLogShowEvent, logs the event, then sets
 * haveLoggedShowEvent.
 */
package co.prisator.marcopolo.ui.screens.home.banners.deprecated

import android.content.Context
import androidx.lifecycle.ViewModel
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker

@Deprecated("Use BannerViewModel instead.")
abstract class BannerViewModelDeprecated<KEY : BannerTrackerKey>(
    private val _scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>
) : ViewModel() {
    var haveLoggedShowEvent = false

    abstract fun logShowEvent(context: Context)

    /**
     * Open so subclasses can add conditions; by default it is true until the flag is set.
     */
    open val canLogShowEvent: Boolean
        get() = ! haveLoggedShowEvent

    fun trackerDidAppear() = _scopedTracker.didAppear()

    fun trackerDidDismiss() = _scopedTracker.didDismiss()
}
