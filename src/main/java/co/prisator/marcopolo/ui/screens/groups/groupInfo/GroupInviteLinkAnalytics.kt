package co.prisator.marcopolo.ui.screens.groups.groupInfo

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

/**
 * [GroupInviteLinkAnalytics] is a helper class to wrap all of the analytics
 * tracking calls associated with the group invite links feature.
 */
@StabilityInferred(parameters = 0)
class GroupInviteLinkAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    companion object {
        /**
         * Built on the first read of instance. Analytics.instance must be non-null by then or
         * the !! throws. Lazy is synchronized by default, so only one instance is created.
         */
        private val _instance = lazy {
            val analytics = Analytics.instance!!
            GroupInviteLinkAnalytics(analytics.tracker)
        }

        @JvmStatic
        val instance by _instance
    }

    /**
     * convID and url may be null and are passed to the properties unchanged.
     */
    fun create(convID: String?, url: String?) {
        tracker.track(
            "GP INVITE LINK CREATE",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("ConversationID", convID)
                .put("URL", url)
        )
    }

    fun share(convID: String?, url: String?) {
        tracker.track(
            "GP INVITE LINK SHARE",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("ConversationID", convID)
                .put("URL", url)
        )
    }

    fun revoke(convID: String?, url: String?) {
        tracker.track(
            "GP INVITE LINK REVOKE",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("ConversationID", convID)
                .put("URL", url)
        )
    }

    fun join(convID: String?, url: String?) {
        tracker.track(
            "GP INVITE LINK JOIN",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("ConversationID", convID)
                .put("URL", url)
        )
    }

    /**
     * Carries no properties, since no conversation or URL is passed.
     */
    fun joinFail() {
        tracker.track("GP INVITE LINK JOIN FAIL")
    }
}
