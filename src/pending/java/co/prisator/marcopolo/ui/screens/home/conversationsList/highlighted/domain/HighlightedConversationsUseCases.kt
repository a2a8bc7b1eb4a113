/*
 * Contract for highlighted conversations: a Flow of current items, plus suspending
 * refresh-from-push, dismiss and impression-tracking calls.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain

import kotlinx.coroutines.flow.Flow

interface HighlightedConversationsUseCases {
    fun highlightedConversations(): Flow<List<HighlightedConversationItem>>

    suspend fun refreshFromPush(conversationXid: String)

    suspend fun dismiss(highlightedConversation: HighlightedConversationItem)

    suspend fun trackHighlightImpression(highlight: HighlightInfo)
}
