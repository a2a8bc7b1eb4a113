/*
 * Checks HighlightedConversationsRepository against in-memory fakes of its tracker, local store
 * and remote API. The repository gets a clock fixed at now, so expiry pruning and day counts see
 * one moment. It also gets an unconfined dispatcher, so its work runs on runBlocking's thread. One
 * case repeats an impression to show that reporting and counting differ; the other syncs a server
 * list and inspects what the store received.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.HighlightedConversationsRepository
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.ConversationHighlightRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightedConversationsDaoV2
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.ConversationHighlightDTO
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.ConversationsHighlightsApiResponseDTO
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote.HighlightedConversationsApi
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class HighlightedConversationsRepositoryTest {
    private val now = Instant.parse("2024-05-01T12:00:00Z")

    /**
     * Keeps every event passed to track, in order, so tests can count and read them.
     */
    private class Tracker : AnalyticTracker {
        val events = mutableListOf<AnalyticEvent>()
        override val trackedAnalyticEvents: List<TrackedAnalyticEvent> get() = emptyList()
        override fun track(analyticEvent: AnalyticEvent) {
            events += analyticEvent
        }
    }

    /**
     * Store fake: impressions counts per highlight id, upserted collects every row written and
     * expiryChecks counts prune calls. Reads of conversations return nothing.
     */
    private class Dao : HighlightedConversationsDaoV2 {
        val impressions = mutableMapOf<Int, Int>()
        val upserted = mutableListOf<ConversationHighlightRoom>()
        var expiryChecks = 0
        override suspend fun upsert(highlights: List<ConversationHighlightRoom>) { upserted += highlights }
        override suspend fun deleteHighlightFrom(conversationXid: String) = Unit
        override suspend fun incrementImpressionCount(highlightId: Int) {
            impressions[highlightId] = (impressions[highlightId] ?: 0) + 1
        }
        override suspend fun getImpressionCount(highlightId: Int): Int = impressions[highlightId] ?: 0
        override fun conversationsWithHighlights(now: Instant): Flow<Map<ConversationRoom, List<HighlightInfoRoom>>> = emptyFlow()
        override suspend fun clearExpiredHighlights(now: Instant) { expiryChecks++ }
        override suspend fun nuke() = Unit
        override suspend fun getConversationXid(conversationId: Long): String? = null
        /**
         * Fixed at 12.7 days. The impression test expects 12 in the event, so the repository drops
         * the fraction instead of rounding to 13.
         */
        override suspend fun getDaysSinceLatestMessageInConversation(conversationXid: String, now: Instant): Double? = 12.7
    }

    /**
     * Serves the given highlights as one successful response; dismiss throws if reached.
     */
    private class Api(private val highlights: List<ConversationHighlightDTO>) : HighlightedConversationsApi {
        override suspend fun getHighlightedConversations(): Response<ConversationsHighlightsApiResponseDTO> =
            Response.success(ConversationsHighlightsApiResponseDTO(highlights))
        override suspend fun dismiss(conversationXid: String): Response<ResponseBody> = error("unused")
    }

    private fun repository(tracker: AnalyticTracker, dao: Dao, api: HighlightedConversationsApi = Api(emptyList())) =
        HighlightedConversationsRepository(tracker, api, dao, Clock.fixed(now, ZoneOffset.UTC), Dispatchers.Unconfined)

    @Test
    fun onlyTheFirstImpressionIsReportedButEveryOneIsCounted() = runBlocking {
        val tracker = Tracker()
        val dao = Dao()
        // Highlight id 42 is the key the store fake counts under, and BIRTHDAY is expected to
        // appear in the event as the lowercase reason birthday.
        val highlight = HighlightInfo("conv-1", 42, AnalyticSchema.Properties.HighlightReason.BIRTHDAY)

        val repository = repository(tracker, dao)

        repository.trackImpression(highlight)
        repository.trackImpression(highlight)

        // Two impressions yield one event but a stored count of 2: the event goes out only for the
        // first, while every impression increments the count.
        assertEquals(1, tracker.events.size)
        assertEquals(
            mapOf("ConversationID" to "conv-1", "HighlightReason" to "birthday", "DaysSinceLastMessage" to 12),
            tracker.events.single().propertyMap,
        )
        assertEquals(2, dao.impressions[42])
    }

    @Test
    fun syncKeepsOnlyKnownHighlightTypesAndPrunesExpiredRows() = runBlocking {
        val dao = Dao()
        // Both highlights run from a minute before now to an hour after, so neither is dropped for
        // time. conv-2 is dropped only because its type string matches no known reason.
        val start = now.minusSeconds(60)
        val end = now.plusSeconds(3600)
        val api = Api(
            listOf(
                ConversationHighlightDTO("conv-1", "dormant", start, end),
                ConversationHighlightDTO("conv-2", "no-such-reason", start, end),
            )
        )

        repository(Tracker(), dao, api).onRefreshFromPush()

        assertEquals(listOf("conv-1"), dao.upserted.map { it.conversationXid })
        assertEquals(HighlightSubStatusType.DORMANT, dao.upserted.single().reason)
        // The sync also asks the store to clear expired highlights, exactly once.
        assertEquals(1, dao.expiryChecks)
    }
}
