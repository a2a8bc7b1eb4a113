/*
 * Groups a conversation id, an unread count and the recipient avatar into one immutable value
 * compared by its fields.
 */
package co.prisator.utilityScreens.poloWaiting

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.user.AvatarUser

data class PoloWaitingModel(
  val cid: ConversationId,
  val unreadCount: Int,
  val recipientAvatar: AvatarUser,
)
