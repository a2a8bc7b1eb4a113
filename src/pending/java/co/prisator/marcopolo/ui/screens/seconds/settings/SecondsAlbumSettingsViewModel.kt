/*
 * Holds one subscription's display and hidden state for the album settings screen and sends hide
 * or unhide requests to the Seconds data layer. The Property fields are copied from the
 * subscription once, at construction. The screen then changes isHidden and calls
 * updateSecondSubscription. That method reports start and end through the RequestStatusListener,
 * and the end is delivered on the main thread.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import androidx.lifecycle.ViewModel
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics

class SecondsAlbumSettingsViewModel(_secondsSubscription: SecondsSubscription, private val requestListener: RequestStatusListener) : ViewModel() {
    val secondsSubscription =  Property(_secondsSubscription)
    val isHidden = Property(_secondsSubscription.hidden)
    val fullName = Property(_secondsSubscription.publisher.fullName)
    val shortName = Property(_secondsSubscription.publisher.shortName)
    /**
     * The !! throws at construction if the publisher has no xid.
     */
    val xid = Property(_secondsSubscription.publisher.xid!!)


    fun updateSecondSubscription() {

        // Logged on every call, even when the early return below skips the request.
        SecondsAnalytics.instance.albumShow(true, xid.get())

        // Nothing to do when the stored hidden state already matches
        if (secondsSubscription.get() != null && (secondsSubscription.get()!!.hidden == isHidden.get())) {
            return
        }
        // If there is no data layer, secondOps is null and the task calls neither hide nor unhide.
        val secondOps = ApplicationIntf.getSecondsDataLayer()?.secondOps
        requestListener.onRequest()
        Task.submit {
            // isHidden is read when the task runs, not when it was submitted.
            if (isHidden.get()) {
                secondOps?.hideSubscription(secondsSubscription.get())
            } else {
                secondOps?.unhideSubscription(secondsSubscription.get())
            }
        }.completeOnMain { status: Status? ->
            requestListener.onComplete(status == null)
        }
    }
}
