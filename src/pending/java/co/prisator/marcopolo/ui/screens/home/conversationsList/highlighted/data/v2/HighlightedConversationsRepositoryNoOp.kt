/*
 * Stands in for the highlighted-conversations repository without holding any data. The map flow
 * emits a single empty map, and every lifecycle, impression and dismissal hook returns at once
 * without doing anything.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import kotlin.collections.emptyMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class HighlightedConversationsRepositoryNoOp : HighlightedConversationsRepository, LogProducer {

    /**
     * flowOf with one value gives each collector a single empty map, and then the flow completes,
     * so no highlight ever arrives.
     */
    override fun conversationsWithHighlights(): Flow<Map<ConversationRoom, List<HighlightInfoRoom>>> = flowOf(
        value = emptyMap(),
    )

    override suspend fun onRefreshFromPush() {
        // No-op
    }

    override suspend fun onAppEnteredForeground() {
        // No-op
    }

    override suspend fun trackImpression(highlight: HighlightInfo) {
        // No-Op
    }

    override suspend fun dismissHighlightFrom(conversationXid: String) {
        // No-Op
    }

    override suspend fun onHomeDidBecomeActive() {
        // No-op
    }
}
