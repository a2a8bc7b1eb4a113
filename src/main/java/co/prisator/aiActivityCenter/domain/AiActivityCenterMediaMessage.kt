/*
 * Models one media message with its sender, time, length and optional thumbnail, summary and
 * transcript. The overridden fields fill the shared conversation message contract.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.hbmx.mp.MessageContentOverrideType
import java.time.Duration
import java.time.Instant

data class AiActivityCenterMediaMessage(
    override val mxid: MessageXid,
    override val sender: AvatarUser,
    override val timestamp: Instant,
    val duration: Duration,
    val thumbnailUrl: String?,
    val summary: String?,
    val transcript: String?,
    val contentOverrideType: MessageContentOverrideType? = null,
    val vxid: VideoXid? = null,
    override val isRead: Boolean = true,
    override val actionItems: List<AiActivityCenterActionItem> = emptyList(),
    override val mentions: List<AiActivityCenterMention>,
) : AiActivityCenterConversationMessage
