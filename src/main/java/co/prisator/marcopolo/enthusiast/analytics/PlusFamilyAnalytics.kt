/*
 * Sends the Plus family dialog events to the tracker held by Analytics.instance, and only the show
 * event carries a property, its referrer.
 */
package co.prisator.marcopolo.enthusiast.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

@StabilityInferred(parameters = 0)
class PlusFamilyAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    fun plusFamilyDialogShow(referrer: PlusFamilyDialogShowReferrer) {
        tracker.track("PLUS FAMILY DIALOG SHOW", arrayListOf(referrer))
    }

    fun plusFamilyDialogAdded() {
        tracker.track("PLUS FAMILY DIALOG OK")
    }

    fun plusFamilyDialogCancel() {
        tracker.track("PLUS FAMILY DIALOG CANCEL")
    }

    companion object {
        /**
         * Built on first access, and it throws NullPointerException if Analytics.instance is still
         * null at that moment.
         */
        val instance: PlusFamilyAnalytics by lazy {
            val instance = Analytics.instance
            PlusFamilyAnalytics(instance!!.tracker)
        }
    }
}
