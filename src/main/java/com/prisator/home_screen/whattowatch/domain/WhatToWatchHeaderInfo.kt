/*
 * Holds the data a conversation header shows: the title, the unwatched count, the conversation
 * type, and flags for mute, loading, group and favorite.
 */
package com.prisator.home_screen.whattowatch.domain

import androidx.compose.runtime.Stable

import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.conversation.data.ConversationType

@Stable
data class WhatToWatchHeaderInfo(
    val conversationXid: ConversationXid,
    val title: String,
    val unwatchedPolos: Int,
    val isMuted: Boolean,
    val isLoading: Boolean,
    val isGroupConversation: Boolean,
    val isFavorite: Boolean,
    val conversationType: ConversationType,
    val forceFamilyGroup: Boolean = false,
) {
    companion object {
        /**
         * Builds a fixed family-group header in which only isMuted varies. It uses a constant
         * ConversationXid string, an empty title, zero unwatched and the GROUP type.
         * forceFamilyGroup is set true here, while the constructor default is false.
         */
        fun Family(isMuted: Boolean) = WhatToWatchHeaderInfo(
            conversationXid = ConversationXid("Family Group"),
            title = "",
            unwatchedPolos = 0,
            isMuted = isMuted,
            isLoading = false,
            isGroupConversation = true,
            isFavorite = false,
            conversationType = ConversationType.GROUP,
            forceFamilyGroup = true
        )
    }
}
