/*
 * Media message record that fulfils ConversationMessage; callers must supply duration, thumbnail
 * and transcript, while override type, video id, replies and read state have defaults.
 */
package co.prisator.conversationscreen.verticalMessages.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.hbmx.mp.MessageContentOverrideType
import java.time.Duration
import java.time.Instant

data class MediaMessage(
    override val mxid: MessageXid,
    override val sender: AvatarUser,
    override val timestamp: Instant,
    val duration: Duration,
    val thumbnailUrl: String?,
    val transcript: String?,
    val contentOverrideType: MessageContentOverrideType? = null,
    val vxid: VideoXid? = null,
    override val replies: List<MessageReply>? = null,
    override val isRead: Boolean = true,
) : ConversationMessage
