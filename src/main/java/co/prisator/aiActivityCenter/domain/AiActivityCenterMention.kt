/*
 * Holds one mention of the user inside a message: its sender, its time, its read flag and the
 * surrounding text that the content builder quotes and highlights.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

data class AiActivityCenterMention(
    val mentionId: MentionId,
    val messageXid: MessageXid,
    val sender: AvatarUser,
    val timestamp: Instant,
    /** The word used to mention the user */
    val mentionText: String,
    val context: String,
    val isRead: Boolean,
)
