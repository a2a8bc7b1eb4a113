/*
 * Records photo-polo analytics events through one shared instance. The start event goes through
 * AnalyticSchema.PhotoPolo, and the rich picker events are plain event names sent to the legacy
 * tracker.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class PhotoPoloAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    fun photoPoloStart(isVideo: Boolean, source: String) {
        AnalyticComponent.analyticTracker.track(AnalyticSchema.PhotoPolo.Start(isVideo, source, null))
    }

    fun richPickerVideoSelect() {
        tracker.track("RP VIDEO SELECT")
    }

    fun richPickerVideoTake() {
        tracker.track("RP VIDEO TAKE")
    }

    fun richPickerPhotoTake() {
        tracker.track("RP PHOTO TAKE")
    }

    fun richPickerPhotoSelect() {
        tracker.track("RP PHOTO SELECT")
    }

    companion object {
        /**
         * Created on first access; Analytics.instance must be non-null at that point, or the
         * !! throws.
         */
        @JvmStatic
        val instance: PhotoPoloAnalytics by lazy {
            PhotoPoloAnalytics(Analytics.instance!!.tracker)
        }
    }
}
