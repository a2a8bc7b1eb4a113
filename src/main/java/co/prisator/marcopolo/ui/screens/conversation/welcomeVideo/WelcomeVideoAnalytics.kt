/*
 * Wraps the shared legacy analytics tracker with one method per welcome video event, and each
 * sends a fixed event name. Only recordSave attaches a property, the recorded length in seconds.
 * The constructor is private, so callers use the lazily built companion instance.
 */
package co.prisator.marcopolo.ui.screens.conversation.welcomeVideo

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class WelcomeVideoAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    fun recordShow() {
        // The first-show event goes through trackOnce, then the regular show event is tracked.
        tracker.trackOnce("1ST GP RECORD WELCOME MSG SHOW")
        tracker.track("GP RECORD WELCOME MSG SHOW")
    }

    fun recordOpen() {
        tracker.track("GP RECORD WELCOME MSG OPEN")
    }

    fun editOpen() {
        tracker.track("GP EDIT WELCOME MSG OPEN")
    }

    fun recordStart() {
        tracker.track("GP WELCOME RECORD START")
    }

    fun recordSave(lengthSec: Int) {
        tracker.track(
            "GP WELCOME RECORD SAVE",
            LegacyAnalyticTracker.PropertiesBuilder("length", lengthSec)
        )
    }

    fun play() {
        tracker.track("GP WELCOME MSG PLAY")
    }

    fun rewatch() {
        tracker.track("GP WELCOME MSG REWATCH")
    }

    companion object {
        @JvmStatic
        val instance: WelcomeVideoAnalytics by lazy {
            // Throws NullPointerException on first access if Analytics.instance has not been set
            // yet.
            val instance = Analytics.instance!!
            WelcomeVideoAnalytics(instance.tracker)
        }
    }
}
