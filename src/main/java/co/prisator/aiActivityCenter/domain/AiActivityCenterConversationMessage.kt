/*
 * Declares the fields shared by every conversation message: id, sender, time, read state, action
 * items and mentions. The interface is sealed, so its implementations are limited to this module
 * and package.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

sealed interface AiActivityCenterConversationMessage {
    val mxid: MessageXid
    val sender: AvatarUser
    val timestamp: Instant
    val isRead: Boolean
    val actionItems: List<AiActivityCenterActionItem>
    val mentions: List<AiActivityCenterMention>
}
