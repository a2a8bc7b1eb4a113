/*
 * Maps a Conversation to a DormantStorylineConversation, picking its chat type from the group and
 * broadcast flags. A group takes its title from the app's conversation title builder, and a
 * missing xid, title or first name becomes an empty string.
 */
@file:JvmName("DormantStorylineConversationKt")

package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation

import kotlinx.coroutines.runBlocking

// Blocks the caller while a group title is built.
val Conversation.dormantStorylineConversation: DormantStorylineConversation
    get() = runBlocking {
        DormantStorylineConversation(
            id = ID.toLong(),
            xid = xid ?: "",
            type = when {
                // Group is checked before broadcast, so a conversation with both flags maps to
                // Group.
                isGroup -> {
                    DormantStorylineConversation.ChatType.Group(
                        title = MPApplication.getInstance().appComponent.conversationTitleBuilder.build(
                            ID.toLong(),
                            false
                        ).orEmpty()
                    )
                }
                isBroadcast -> DormantStorylineConversation.ChatType.Sharecast
                else -> DormantStorylineConversation.ChatType.OneOnOne(
                    firstName = otherUser?.firstName ?: ""
                )
            }
        )
    }
