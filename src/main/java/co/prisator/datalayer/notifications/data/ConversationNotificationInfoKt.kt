/*
 * Extension getters: cid wraps conversationId in ConversationId, and id narrows it to Int like ID.
 */
@file:JvmName("ConversationNotificationInfoKt")

package co.prisator.datalayer.notifications.data

import co.prisator.contracts.datalayer.data.ConversationId

val ConversationNotificationInfo.cid get() = conversationId.let(::ConversationId)
val ConversationNotificationInfo.id get() = conversationId.toInt()
