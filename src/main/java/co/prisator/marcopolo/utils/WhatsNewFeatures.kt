/*
 * Decides whether a home-screen icon for new content appears, and keeps its timestamps in
 * Preferences. didShowIcon records when the icon first appears. didHideIcon and didShowScreen
 * clear that time and record a hide time. shouldShowHomeScreenIcon compares the hide time with the
 * latest content time.
 */
package co.prisator.marcopolo.utils

import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.jvm.JvmStatic

object WhatsNewFeatures {
    /**
     * Held in memory only, so it resets when the process restarts. Once didShowScreen sets it, the
     * icon stays visible even when the hide time is newer than the content.
     */
    private var keepIconVisibleThisSession = false
    private val planFeatures = SubscriptionPlanFeatures()

    @JvmStatic
    val homeScreenIconVisible: Boolean
        get() = planFeatures.whatsNewHomeScreenIconVisible

    @JvmStatic
    val shouldShowHomeScreenIcon: Boolean
        get() {
            // This feature flag overrides every stored timestamp.
            if (FeatureManager.whatsNewAlternateDevArticles.get()) return true
            val preferences = Preferences.getInstance()
            // With no recorded content time there is nothing new, so the icon stays hidden.
            val latestContent = preferences.getInstant("WHATS_NEW_LATEST_CONTENT_TIME") ?: return false
            if (whatsNewIconOnForOneWeek) return false
            val lastHidden = preferences.getInstant("WHATS_NEW_LAST_HIDDEN_TIME")
            // Example: with content at day 5, a hide at day 3 shows the icon, while a hide at day
            // 6 shows it only if the screen was opened this session.
            return lastHidden == null || lastHidden.isBefore(latestContent) || keepIconVisibleThisSession
        }

    // True once the icon has been enabled for more than a week
    @JvmStatic
    private val whatsNewIconOnForOneWeek: Boolean
        get() {
            // Adds seven days to the enabled time and compares the result with now. If no enabled
            // time is stored, the result is false.
            Preferences.getInstance().getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME")
                ?.plus(7, ChronoUnit.DAYS)
                ?.let { return it.isBefore(Instant.now()) }
                ?: return false
        }

    @JvmStatic
    fun didShowIcon() {
        val preferences = Preferences.getInstance()
        // Only the first show is stored, so repeated calls never move the one-week limit forward.
        if (preferences.getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME") == null) {
            preferences.setInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME", Instant.now())
        }
    }

    @JvmStatic
    fun didHideIcon() {
        val preferences = Preferences.getInstance()
        // Acts only while an enabled time exists, so a second hide leaves the earlier hide time as
        // it is.
        if (preferences.getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME") != null) {
            preferences.setInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME", null)
            preferences.setInstant("WHATS_NEW_LAST_HIDDEN_TIME", Instant.now())
        }
    }

    @JvmStatic
    fun didShowScreen() {
        // Set before the stored-time check, so the icon stays visible for this session even when
        // no enabled time exists.
        keepIconVisibleThisSession = true
        val preferences = Preferences.getInstance()
        if (preferences.getInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME") != null) {
            preferences.setInstant("WHATS_NEW_ICON_LAST_ENABLED_TIME", null)
            preferences.setInstant("WHATS_NEW_LAST_HIDDEN_TIME", Instant.now())
        }
    }
}
