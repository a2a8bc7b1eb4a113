/*
 * Reports group-info screen actions to the legacy analytics tracker: each method sends one fixed
 * event name, and open and cloneDone also attach properties built with PropertiesBuilder.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class GroupInfoAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    fun open(convID: String?, source: String?) {
        tracker.track(
            "GROUP INFO OPEN",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("ConversationID", convID)
                .put("Source", source)
        )
    }

    fun changeTitle() {
        tracker.track("GROUP CHANGE TITLE")
    }

    fun cloneStart() {
        tracker.track("GROUP CLONE START")
    }

    fun cloneDone(memberCount: Int, membersUnselected: Boolean, membersSelected: Boolean) {
        tracker.track(
            "GROUP CLONE DONE",
            LegacyAnalyticTracker.PropertiesBuilder()
                .put("MemberCount", memberCount)
                .put("MembersUnselected", membersUnselected)
                .put("MembersSelected", membersSelected)
        )
    }

    companion object {
        @JvmStatic
        val instance: GroupInfoAnalytics by lazy {
            // Runs once, on the first access to instance. The !! throws if Analytics.instance is
            // still null at that moment, and every later call reuses the tracker captured here.
            GroupInfoAnalytics(Analytics.instance!!.tracker)
        }
    }
}
