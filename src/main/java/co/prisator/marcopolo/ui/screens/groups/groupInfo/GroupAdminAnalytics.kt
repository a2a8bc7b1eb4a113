/*
 * Sends the analytics events for the group admin screen through one shared legacy tracker. Each
 * method maps to a fixed event name, and only the open event carries a property, the conversation
 * id. The single instance is created lazily.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

@StabilityInferred(parameters = 0)
class GroupAdminAnalytics private constructor(
    private val tracker: LegacyAnalyticTracker
) {
    fun groupAdminOpen(convID: String?) {
        tracker.track("GP ADMIN OPEN",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("ConversationID", convID))
    }

    fun conversationRestricted() {
        tracker.track("GP CONVERSATION RESTRICTED")
    }

    fun conversationUnrestricted() {
        tracker.track("GP CONVERSATION UNRESTRICTED")
    }

    fun multipleAdminAdded() {
        tracker.track("MULTIPLE ADMIN ADDED")
    }

    fun multipleAdminRemoved() {
        tracker.track("MULTIPLE ADMIN REMOVED")
    }

    companion object {
        /**
         * On first access this reads Analytics.instance with !!, so Analytics must already be set
         * up. The tracker taken at that moment is then kept for the life of the process.
         */
        @JvmStatic
        val instance: GroupAdminAnalytics by lazy {
            GroupAdminAnalytics(Analytics.instance!!.tracker)
        }
    }
}
