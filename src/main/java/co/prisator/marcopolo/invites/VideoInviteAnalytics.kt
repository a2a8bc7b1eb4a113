/*
 * Records the three video invite prompt events (shown, cancelled, accepted) through one shared
 * tracker. Each event is tagged with whether the conversation is a group and whether it is a
 * family group. Callers reach it through a lazily created singleton that borrows its tracker from
 * Analytics.
 */
package co.prisator.marcopolo.invites

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation

class VideoInviteAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    class Names {
        companion object {
            val promptShow = "VIDEO INVITE PROMPT SHOW"
            val promptCancel = "VIDEO INVITE PROMPT CANCEL"
            val promptOk = "VIDEO INVITE PROMPT OK"
        }
    }

    fun showPrompt(conversation: Conversation) {
        tracker.track(Names.promptShow, getConversationProperties(conversation))
    }

    fun promptCancel(conversation: Conversation) {
        tracker.track(Names.promptCancel, getConversationProperties(conversation))
    }

    fun promptOK(conversation: Conversation) {
        tracker.track(Names.promptOk, getConversationProperties(conversation))
    }

    /**
     * Accepts null so that a missing conversation still yields an empty property set. Otherwise
     * both flags are attached.
     */
    private fun getConversationProperties(conversation: Conversation?): LegacyAnalyticTracker.PropertiesBuilder {
        if (conversation != null) {
            return LegacyAnalyticTracker.PropertiesBuilder().put("IsGroup", conversation.isGroup)
                .put("IsFamilyGroup", conversation.isFamilyGroup)
        }
        return LegacyAnalyticTracker.PropertiesBuilder()
    }

    companion object {
        @JvmStatic
        val instance: VideoInviteAnalytics by lazy {
            // Runs once, on first access. Analytics.instance must already be set by then, or the
            // !! throws.
            VideoInviteAnalytics(Analytics.instance!!.tracker)
        }
    }
}
