/*
 * Keeps a local store of conversation highlights in step with the server and exposes it as a
 * stream. Reads come from the DAO flow, queried at the current instant. A push or a return to the
 * foreground triggers a full sync, which fetches from the API, drops entries without a highlight
 * type, upserts the rest and then purges expired highlights. Dismissals go to the server first.
 * Impressions are counted per highlight, and analytics fire only while the stored count is below
 * one.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.ConversationHighlightRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightedConversationsDaoV2
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.ConversationsHighlightsApiResponseDTO
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.HighlightedConversationsApi
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import java.time.Clock
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

class HighlightedConversationsRepositoryFlagEnabled(
    private val analytics: AnalyticTracker,
    private val api: HighlightedConversationsApi,
    private val dao: HighlightedConversationsDaoV2,
    private val clock: Clock,
    private val ioDispatcher: CoroutineDispatcher,
) : HighlightedConversationsRepository, LogProducer {

    override fun conversationsWithHighlights(): Flow<Map<ConversationRoom, List<HighlightInfoRoom>>> {
        // The instant is taken when this method is called, not when the flow is collected. onStart
        // purges expired rows before the upstream query is collected.
        return dao.conversationsWithHighlights(Instant.now(clock))
            .distinctUntilChanged()
            .onStart { dao.clearExpiredHighlights(Instant.now(clock)) }
    }

    override suspend fun dismissHighlightFrom(conversationXid: String) {
        val response = api.dismiss(conversationXid)
        // When the server call fails, the local highlight is left in place.
        if (!response.isSuccessful) return
        dao.deleteHighlightFrom(conversationXid)
    }

    override suspend fun trackImpression(highlight: HighlightInfo) {
        // Only the first impression of a highlight is reported to analytics
        if (dao.getImpressionCount(highlight.highlightId) < 1) {
            analytics.track(
                AnalyticSchema.HomeHighlight.Mark(
                    highlight.conversationXid,
                    highlight.analyticReason,
                    dao.getDaysSinceLatestMessageInConversation(highlight.conversationXid, Instant.now(clock))?.toInt(),
                ),
            )
        }
        // Runs on every call, including the first. A count of 0 triggers tracking and becomes 1,
        // so later impressions skip analytics.
        dao.incrementImpressionCount(highlight.highlightId)
    }

    override suspend fun onRefreshFromPush() {
        fullSyncWithServer()
    }

    override suspend fun onAppEnteredForeground() {
        fullSyncWithServer()
    }

    override suspend fun onHomeDidBecomeActive() {
        dao.clearExpiredHighlights(Instant.now(clock))
    }

    private suspend fun fullSyncWithServer() {
        withContext(ioDispatcher) {
            try {
                val response = api.getHighlightedConversations()
                // A null body ends the sync without an upsert, but the finally block still purges
                // expired rows.
                val body = response.body() ?: return@withContext
                dao.upsert(body.filterUnknownHighlightTypesAndConvertToRoom())
            } catch (e: Exception) {
                // Cancellation is rethrown so the broad catch doesn't swallow coroutine
                // cancellation.
                if (e is CancellationException) throw e
                log.error("HighlightedConversationsRepositoryFlagEnabled::fullSyncWithServer()", e)
            } finally {
                // Runs after success, error or early return alike.
                dao.clearExpiredHighlights(Instant.now(clock))
            }
        }
    }

    private fun ConversationsHighlightsApiResponseDTO.filterUnknownHighlightTypesAndConvertToRoom(): List<ConversationHighlightRoom> {
        // DTOs with a null highlightType are dropped. For example, three DTOs with one null type
        // give two rows.
        return conversationsHighlights.mapNotNull { dto ->
            dto.highlightType?.let { highlightType ->
                ConversationHighlightRoom(
                    dto.highlightId,
                    dto.conversationXid,
                    highlightType,
                    dto.intervalStart,
                    dto.intervalEnd,
                )
            }
        }
    }
}
