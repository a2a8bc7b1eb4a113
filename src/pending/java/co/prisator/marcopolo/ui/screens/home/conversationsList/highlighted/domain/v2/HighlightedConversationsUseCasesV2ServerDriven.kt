/*
 * Serves highlighted conversations from the server-driven repository. It turns the repository's
 * stream of conversations, each keyed to its highlight list, into list items. Dismissals,
 * impressions and push refreshes go straight to the repository.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2

import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemMapper
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.HighlightedConversationsRepository
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationsUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HighlightedConversationsUseCasesV2ServerDriven(
    private val repository: HighlightedConversationsRepository,
    private val itemMapper: ConversationItemMapper,
) : HighlightedConversationsUseCases {

    override fun highlightedConversations(): Flow<List<HighlightedConversationItem>> =
        repository.conversationsWithHighlights().map {
            // Mapping over the map's entries yields one item per conversation, in the map's
            // iteration order. An empty highlight list would make first() throw
            // NoSuchElementException.
            it.map {
                // Only the first highlight of each conversation is shown
                with(it.value.first()) {
                    // Inside with, reason is the chosen highlight's reason, and it is passed to
                    // the mapper together with the conversation key.
                    HighlightedConversationItem(
                        highlightInfo = HighlightInfo.createV2ServerDriven(this),
                        conversationItem =
                            itemMapper.from(it.key, reason),
                    )
                }
            }
        }

    override suspend fun dismiss(highlightedConversation: HighlightedConversationItem) {
        // Only the highlight's conversationXid reaches the repository; the rest of the item is not
        // passed.
        repository.dismissHighlightFrom(
            highlightedConversation.highlightInfo.conversationXid,
        )
    }

    override suspend fun trackHighlightImpression(highlight: HighlightInfo) {
        repository.trackImpression(highlight)
    }

    override suspend fun refreshFromPush(conversationXid: String) {
        repository.onRefreshFromPush()
    }
}
