/*
 * Adds a cid extension that wraps conversationId in a ConversationId on every read.
 */
@file:JvmName("ConversationCommonKt")

package co.prisator.datalayer.conversation.domain

import co.prisator.contracts.datalayer.data.ConversationId

inline val ConversationCommon.cid get(): ConversationId = ConversationId(conversationId)
