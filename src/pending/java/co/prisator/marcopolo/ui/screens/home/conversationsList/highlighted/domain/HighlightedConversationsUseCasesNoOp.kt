/*
 * Stands in for the highlighted-conversations use cases and shows nothing. The list flow emits one
 * empty list and completes, while dismiss, impression tracking and push refresh return at once
 * without effect.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain

import co.prisator.common.logging.LogProducer
import kotlin.collections.emptyList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class HighlightedConversationsUseCasesNoOp : HighlightedConversationsUseCases, LogProducer {

    /**
     * Each collector gets exactly one empty list, then completion.
     */
    override fun highlightedConversations(): Flow<List<HighlightedConversationItem>> = flowOf(
        value = emptyList(),
    )

    override suspend fun dismiss(highlightedConversation: HighlightedConversationItem) {
        // No-op.
    }

    override suspend fun trackHighlightImpression(highlight: HighlightInfo) {
        // No-op.
    }

    override suspend fun refreshFromPush(conversationXid: String) {
        // No-op.
    }
}
