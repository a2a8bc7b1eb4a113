/*
 * Decides whether a conversation must be approved before use. Approval applies only when the
 * injected flag function and the "REQUIRE_CONVERSATION_APPROVAL" preference are both true, and the
 * conversation itself is marked as needing approval.
 */
package co.prisator.marcopolo.features

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo
import co.prisator.datalayer.notifications.data.ConversationNotificationInfo
import co.prisator.hbmx.KeyValueStore

class ConversationApproval(
        private val newConversationsRequireApproval: () -> Boolean,
        private val preferences: KeyValueStore
) {
    /**
     * A getter, so the flag and the preference are read again on every access and are never
     * cached.
     */
    val isEnabled get() = newConversationsRequireApproval() && preferences.getBoolean("REQUIRE_CONVERSATION_APPROVAL")

    /**
     * A null conversation yields false before isEnabled is evaluated.
     */
    fun needsApproval(conversation: ConversationNotificationInfo?) = conversation != null && isEnabled && conversation.needsApproval
    fun needsApproval(conversation: ConversationRoom) = isEnabled && conversation.needsApproval
    fun needsApproval(conversationInfo: ConversationImageUrlInfo) = isEnabled && conversationInfo.needsApproval
}
