/*
 * Logs onboarding video events to the legacy tracker under fixed event names, some of them with a
 * single property. One shared instance is created on first access and takes its tracker from
 * Analytics.instance, so Analytics must already be set up by then.
 */
package co.prisator.marcopolo.ui.screens.onboardingPlayer

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class OnboardingPlayerAnalytics private constructor(
    private val tracker: LegacyAnalyticTracker
) {
    companion object {
        @JvmStatic
        val instance: OnboardingPlayerAnalytics by lazy { OnboardingPlayerAnalytics(Analytics.instance!!.tracker) }
    }

    // - OB VIDEO SHOWN
    // - OB VIDEO START
    // - OB VIDEO SKIP
    // - OB VIDEO PAUSE
    // - OB VIDEO REPLAY
    // - OB VIDEO COMPLETE

    fun videoShown(fromLocation: String) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Location", fromLocation)

        tracker.track("OB VIDEO SHOWN", props)
    }

    fun videoStart() {
        tracker.track("OB VIDEO START")
    }

    fun videoSkip(playTimeSec: Double) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        // The seconds value is stored as a Float, so precision is lost; 12.3456789 is recorded as
        // about 12.345679.
        props.put("Position", playTimeSec.toFloat())

        tracker.track("OB VIDEO SKIP", props)
    }

    fun videoPause() {
        tracker.track("OB VIDEO PAUSE")
    }

    fun videoReplay() {
        tracker.track("OB VIDEO REPLAY")
    }

    fun videoComplete() {
        tracker.track("OB VIDEO COMPLETE")
    }
}
