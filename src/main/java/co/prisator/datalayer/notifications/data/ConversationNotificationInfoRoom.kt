/*
 * Plain holder for ConversationNotificationInfo, built by AppConversationNotificationRepository
 * from a conversation row; all values are fixed at construction, and ID and XID come from the
 * interface defaults.
 */
package co.prisator.datalayer.notifications.data

import co.prisator.datalayer.conversation.data.BroadcastSpecialType

class ConversationNotificationInfoRoom(
    override val conversationId: Long,
    override val xid: String?,
    override val iconPreviewURL: String?,
    override val iconURL: String?,
    override val needsApproval: Boolean,
    override val isMuted: Boolean,
    override val unreadMessageCount: Int,
    override val isBroadcast: Boolean,
    override val isGroup: Boolean,
    override val groupOrBroadcastTitle: String?,
    override val broadcastSpecialType: BroadcastSpecialType?,
) : ConversationNotificationInfo
