/*
 * Keeps a local store of conversation highlights in step with the server and exposes it as a flow
 * for the home conversation list. Syncing runs on app foreground or a push refresh. It fetches the
 * server list on the IO dispatcher, drops entries without a highlight type, upserts the rest, then
 * purges expired highlights even if the fetch failed. Expired highlights are also purged when
 * collection of the flow starts and when home becomes active, always using the injected clock.
 * Dismissal goes to the server first, and impressions are counted locally with analytics sent only
 * for the first one.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.applifeyclelisteners.AppLifecycleListener
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.ConversationHighlightRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightedConversationsDaoV2
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.ConversationsHighlightsApiResponseDTO
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.HighlightedConversationsApi
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeLifecycleListener
import java.time.Clock
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import org.slf4j.Logger

@StabilityInferred(parameters = 0)
class HighlightedConversationsRepository(
    private val analytics: AnalyticTracker,
    private val api: HighlightedConversationsApi,
    private val dao: HighlightedConversationsDaoV2,
    private val clock: Clock,
    private val ioDispatcher: CoroutineDispatcher
) : AppLifecycleListener, HomeLifecycleListener, LogProducer {

    /**
     * The instant passed to the query is taken once, when this function is called, not on each
     * emission; distinctUntilChanged drops emissions equal to the previous map.
     */
    fun conversationsWithHighlights(): Flow<Map<ConversationRoom, List<HighlightInfoRoom>>> =
        dao.conversationsWithHighlights(Instant.now(clock)).distinctUntilChanged()
            .onStart {
                // Purging before the upstream query starts means the first emitted map is built
                // after expired rows are removed.
                dao.clearExpiredHighlights(Instant.now(clock))
            }

    suspend fun dismissHighlightFrom(conversationXid: String) {
        // On an unsuccessful response the method returns early and the local highlight stays
        // stored; exceptions thrown by the call reach the caller.
        api.dismiss(conversationXid).also {
            if (!it.isSuccessful) return
        }

        dao.deleteHighlightFrom(conversationXid)
    }

    suspend fun trackImpression(highlight: HighlightInfo) {
        // The count is read before the increment at the end of this method, so only a call that
        // sees zero is treated as the first impression.
        val isFirstImpression = dao.getImpressionCount(highlight.highlightId) < 1

        if (isFirstImpression) {
            // A null result from the DAO stays null and is sent to analytics as a missing value.
            val daysSinceLatestMessage = dao.getDaysSinceLatestMessageInConversation(
                conversationXid = highlight.conversationXid,
                now = Instant.now(clock)
            )?.toInt()

            analytics.track(
                AnalyticSchema.HomeHighlight.Mark(
                    conversationID = highlight.conversationXid,
                    highlightReason = highlight.analyticReason,
                    daysSinceLastMessage = daysSinceLatestMessage,
                )
            )
        }

        dao.incrementImpressionCount(highlight.highlightId)
    }

    suspend fun onRefreshFromPush() {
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
                // A null body skips the upsert, leaving stored highlights as they were apart from
                // the expiry purge below.
                api.getHighlightedConversations()
                    .body()
                    ?.apply {
                        val converted = this.filterUnknownHighlightTypesAndConvertToRoom()
                        dao.upsert(converted)

                    }
            } catch (e: Exception) {
                // Cancellation is rethrown so that stopping the coroutine is not logged and
                // swallowed like an ordinary sync failure.
                if (e is CancellationException) throw e
                log.error("HighlightedConversationsRepositoryFlagEnabled::fullSyncWithServer()", e)
            } finally {
                // This runs after success, failure or cancellation, so expired rows are cleared on
                // every sync attempt.
                dao.clearExpiredHighlights(Instant.now(clock))
            }
        }
    }

    private fun ConversationsHighlightsApiResponseDTO.filterUnknownHighlightTypesAndConvertToRoom(): List<ConversationHighlightRoom> =
        conversationsHighlights.mapNotNull { dto ->
            val highlightSubStatusType: HighlightSubStatusType =
                dto.highlightType ?: return@mapNotNull null

            ConversationHighlightRoom(
                highlightId = dto.highlightId,
                conversationXid = dto.conversationXid,
                reason = highlightSubStatusType,
                intervalStart = dto.intervalStart,
                intervalEnd = dto.intervalEnd
            )
        }
}
