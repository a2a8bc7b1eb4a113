package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

/**
 * One message's sender, time, action items, mentions, summary and transcript, as the details
 * screen shows them.
 */
data class TranscriptDetails(
    val senderUser: AvatarUser,
    val senderName: String,
    val timestamp: Instant,
    val actionItems: List<AiActivityCenterActionItem>,
    val mentions: List<AiActivityCenterMention>,
    val summary: String?,
    val transcript: String?,
    val isMessageRead: Boolean,
)
