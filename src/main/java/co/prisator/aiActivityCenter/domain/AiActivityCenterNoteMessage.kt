package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

/**
 * A text note in the conversation. Like a media message it defaults to read with no action items;
 * mentions must be passed.
 */
data class AiActivityCenterNoteMessage(
    override val mxid: MessageXid,
    override val sender: AvatarUser,
    override val timestamp: Instant,
    val text: String,
    override val isRead: Boolean = true,
    override val actionItems: List<AiActivityCenterActionItem> = emptyList(),
    override val mentions: List<AiActivityCenterMention>,
) : AiActivityCenterConversationMessage
