/*
 * Groups the action items taken from one message with that message's sender, send time and read
 * state.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

data class AiActivityCenterActionItemGroup(
    val messageXid: MessageXid,
    val sender: AvatarUser,
    val timestamp: Instant,
    val actionItems: List<AiActivityCenterActionItem>,
    val isRead: Boolean
)
