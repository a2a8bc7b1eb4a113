/*
 * Tracks events from the invite editor screen on a legacy tracker, tagging each event with whether
 * its conversation is a group and whether it is a family group. Every event method builds a fresh
 * property set through getConversationProperties. A null conversation therefore produces an event
 * with no properties. Showing the editor also sends a separate first-show event through trackOnce.
 * The lazily built instance requires Analytics.instance to be set when it is first accessed.
 */
package co.prisator.marcopolo.invites

import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation

class InviteEditorAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    /**
     * Event names and property keys used by the methods below.
     */
    object Names {
        const val messageEdit: String = "INVITE EDIT"
        const val messageLengthProperty: String = "MessageLength"
        const val messageClear: String = "INVITE EDITOR CLEAR"
        const val skipInvite: String = "INVITE EDITOR SKIP"
        const val sendLink: String = "INVITE SEND LINK"
        const val firstShow: String = "1ST INVITE EDITOR SHOW"
        const val show: String = "INVITE EDITOR SHOW"
        const val exit: String = "INVITE EDITOR EXIT"
        const val isGroupProperty: String = "IsGroup"
        const val isFamilyGroupProperty: String = "IsFamilyGroup"
    }

    fun show(conversation: Conversation?) {
        val properties = getConversationProperties(conversation)
        // The first-show event goes through trackOnce, while the regular show event below is
        // tracked on every call.
        tracker.trackOnce(Names.firstShow, properties)
        tracker.track(Names.show, properties)
    }

    fun exit(conversation: Conversation?) {
        tracker.track(Names.exit, getConversationProperties(conversation))
    }

    fun messageClear(conversation: Conversation?) {
        tracker.track(Names.messageClear, getConversationProperties(conversation))
    }

    fun messageEdit(conversation: Conversation?) {
        tracker.track(Names.messageEdit, getConversationProperties(conversation))
    }

    fun sendLink(conversation: Conversation?, messageLengthWithoutLink: Int) {
        val properties = getConversationProperties(conversation)
        // Each call builds its own builder, so adding the length here affects only this send-link
        // event.
        properties.put(Names.messageLengthProperty, messageLengthWithoutLink)
        tracker.track(Names.sendLink, properties)
    }

    fun skipInvite(conversation: Conversation?) {
        tracker.track(Names.skipInvite, getConversationProperties(conversation))
    }

    private fun getConversationProperties(conversation: Conversation?): LegacyAnalyticTracker.PropertiesBuilder {
        // The let branch always returns a builder, so the empty builder after the elvis is used
        // only when the conversation is null.
        return conversation?.let {
            LegacyAnalyticTracker.PropertiesBuilder()
                .put(Names.isGroupProperty, conversation.isGroup)
                .put(Names.isFamilyGroupProperty, conversation.isFamilyGroup)
        } ?: LegacyAnalyticTracker.PropertiesBuilder()
    }

    companion object {
        @JvmStatic
        val instance: InviteEditorAnalytics by lazy {
            // This throws on first access if Analytics.instance is still null.
            InviteEditorAnalytics(Analytics.instance!!.tracker)
        }
    }
}
