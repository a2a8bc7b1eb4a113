/*
 * Checks that AppTranscriptRepository.loadTranscript fetches missing or stale parts from the web
 * service, stores them in the DAO and emits one Transcript joining the full text, the summary and
 * the words. An in-memory DAO built on StateFlows replaces Room, so every stored row re-emits to
 * the repository's flows. A fake TranscriptApi answers each call and records summary requests. The
 * repository works in a scope the test owns, and the test cancels it once the first non-null
 * transcript arrives.
 */
package co.prisator.model.transcript.domain

import co.prisator.model.common.VideoXid
import co.prisator.model.transcript.data.FullTranscriptResponseDTO
import co.prisator.model.transcript.data.PromptSummaryRequestDTO
import co.prisator.model.transcript.data.PromptSummaryResponseDTO
import co.prisator.model.transcript.data.SummaryDTO
import co.prisator.model.transcript.data.TranscriptApi
import co.prisator.model.transcript.data.TranscriptDao
import co.prisator.model.transcript.data.TranscriptFullRoom
import co.prisator.model.transcript.data.TranscriptSummaryRoom
import co.prisator.model.transcript.data.TranscriptWebService
import co.prisator.model.transcript.data.WordJson
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class AppTranscriptRepositoryTest {

    /**
     * Keeps each table as a map from videoXid to row inside a StateFlow; every write replaces the
     * whole map, so the full and summary flows emit the new row right after it is stored.
     */
    private class InMemoryTranscriptDao : TranscriptDao {
        val fullRows = MutableStateFlow<Map<String, TranscriptFullRoom>>(emptyMap())
        val summaryRows = MutableStateFlow<Map<String, TranscriptSummaryRoom>>(emptyMap())

        override fun full(videoXid: String): Flow<TranscriptFullRoom?> = fullRows.map { it[videoXid] }
        override suspend fun wipeFullTranscript() { fullRows.value = emptyMap() }
        override suspend fun upsert(transcript: TranscriptFullRoom) {
            fullRows.value = fullRows.value + (transcript.videoXid to transcript)
        }
        /**
         * Rows whose version is at least curVersion survive and older ones are dropped, which is
         * how the version-1 summary below is removed.
         */
        override suspend fun pruneOutOfDateFullTranscripts(curVersion: Int) {
            fullRows.value = fullRows.value.filterValues { it.version >= curVersion }
        }
        override fun summary(videoXid: String): Flow<String?> = summaryRows.map { it[videoXid]?.text }
        override suspend fun wipeSummary() { summaryRows.value = emptyMap() }
        override suspend fun upsert(transcript: TranscriptSummaryRoom) {
            summaryRows.value = summaryRows.value + (transcript.videoXid to transcript)
        }
        override suspend fun pruneOutOfDateSummaries(curVersion: Int) {
            summaryRows.value = summaryRows.value.filterValues { it.version >= curVersion }
        }
    }

    /**
     * Returned by the fake full-transcript call and expected unchanged in the final Transcript.
     */
    private val words = listOf(
        WordJson("Hello", 0.0, 0.4, 0.9, true),
        WordJson("there", 0.5, 0.9, 0.8, null),
    )

    private val api = object : TranscriptApi {
        // Each summary call is recorded as (videoXid, senderName), so the test can check that the
        // summary was fetched exactly once and with the sender's name.
        val summaryRequests = mutableListOf<Pair<String, String>>()

        override suspend fun fullTranscript(videoXid: String) =
            Response.success(FullTranscriptResponseDTO("Hello there", words, true))

        override suspend fun summary(videoXid: String, senderName: String): Response<SummaryDTO> {
            summaryRequests.add(videoXid to senderName)
            // The reply embeds the sender name, so "Ann" yields "Ann says hello" in the expected
            // transcript.
            return Response.success(SummaryDTO("$senderName says hello", true))
        }

        override suspend fun promptSummary(videoXid: String, requestBody: PromptSummaryRequestDTO) =
            Response.success(PromptSummaryResponseDTO("{}", true))
    }

    @Test
    fun missingPartsAreFetchedStoredAndJoinedIntoOneTranscript() = runBlocking {
        // SupervisorJob keeps one failing child from cancelling the others; the scope is cancelled
        // after the result so that no repository work outlives the test.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val dao = InMemoryTranscriptDao()
        // A stale summary (older version) is pruned and fetched again.
        dao.summaryRows.value = mapOf("vx1" to TranscriptSummaryRoom("vx1", "old", version = 1))
        val repository = AppTranscriptRepository(
            TranscriptWebService(api), dao, scope, Moshi.Builder().build()
        )

        val transcript = withTimeout(10_000) {
            // filterNotNull skips null emissions and first takes the first transcript; the timeout
            // fails the test instead of hanging if none arrives.
            repository.loadTranscript("Ann", VideoXid("vx1")).filterNotNull().first()
        }
        scope.cancel()

        assertEquals(Transcript("Hello there", "Ann says hello", words), transcript)
        assertEquals(listOf("vx1" to "Ann"), api.summaryRequests)
        // The stored summary now carries version 3 instead of 1, showing that the stale row was
        // replaced by the fetched one rather than kept.
        assertEquals(3, dao.summaryRows.value.getValue("vx1").version)
    }
}
