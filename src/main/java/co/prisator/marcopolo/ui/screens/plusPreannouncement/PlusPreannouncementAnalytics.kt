/*
 * Sends named events for the preannouncement banner and takeover screen through AnalyticsBase,
 * using one shared instance. The banner show event goes through trackOnce, while banner taps and
 * both takeover events use plain track.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import co.prisator.marcopolo.enthusiast.PlusPreannouncementBannerState
import co.prisator.marcopolo.logging.AnalyticsBase

class PlusPreannouncementAnalytics : AnalyticsBase() {
    companion object {
        /**
         * Built on first access; Kotlin's default lazy mode synchronizes that first creation.
         */
        val instance: PlusPreannouncementAnalytics by lazy {
            PlusPreannouncementAnalytics()
        }
    }

    fun homePreannounceShow(banner: PlusPreannouncementBannerState) {
        trackOnce("SUB HOME PREANNOUNCE SHOW", banner)
    }

    fun homePreannounceTap(banner: PlusPreannouncementBannerState) {
        track("SUB HOME PREANNOUNCE TAP", banner)
    }

    fun takeoverPreannounceShow(referrer: PlusPreannouncementTakeoverReferrer) {
        track("SUB PREANNOUNCE TAKEOVER SHOW", referrer)
    }

    fun takeoverPreannounceTap(tap: PlusPreannouncementTakeoverTap) {
        track("SUB PREANNOUNCE TAKEOVER TAP", tap)
    }
}
