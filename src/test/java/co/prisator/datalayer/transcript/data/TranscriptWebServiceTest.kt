/*
 * Checks how TranscriptWebService.summary sorts HTTP error responses into RemoteError values.
 * serviceAnswering builds a TranscriptApi whose summary always returns Response.error with the
 * given status and JSON body, while every other endpoint fails with error("not used").
 * summaryError runs the call and casts the result to Result.Error. A success result would
 * therefore fail the test with a ClassCastException rather than a mismatch.
 */
package co.prisator.datalayer.transcript.data

import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.user.UserTitleInfoRoom
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class TranscriptWebServiceTest {

    /**
     * A fixed message, video and conversation with no archive marks. Only the HTTP status and body
     * change between cases.
     */
    private val info = VideoMessageInfoRoom(
        titleInfo = UserTitleInfoRoom(firstName = "Ann", isProMembershipMember = false),
        messageXid = MessageXid("m-1"),
        videoXid = VideoXid("v-1"),
        conversationXid = ConversationXid("c-1"),
        createdAt = 100,
        messageArchiveMark = null,
        conversationArchiveMark = null,
    )

    private fun serviceAnswering(code: Int, errorBody: String): TranscriptWebService =
        TranscriptWebService(
            object : TranscriptApi {
                override suspend fun fullTranscript(videoXid: String, conversationXid: String, archiveMark: Long?) =
                    error("not used")

                override suspend fun summary(videoXid: String, body: SummaryRequestDTO): Response<SummaryDTO> =
                    Response.error(code, errorBody.toResponseBody("application/json".toMediaType()))

                override suspend fun promptSummary(videoXid: String, requestBody: PromptSummaryRequestDTO) =
                    error("not used")

                override suspend fun enrollExternalBeta(body: Any) = error("not used")
            },
        )

    /**
     * The default body "{}" carries no error name, so only the status code can drive the mapping.
     */
    private fun summaryError(code: Int, body: String = "{}"): RemoteError =
        (runBlocking { serviceAnswering(code, body).summary("Ann", info) } as Result.Error).data

    @Test
    fun failuresSplitIntoRetryableAndPermanent() {
        // A transcript the server has not made yet is worth asking for again.
        assertEquals(RemoteError.TryAgainLater, summaryError(404, """{"error":"VIDEO_TRANSCRIPT_NOT_FOUND"}"""))
        // The same 404 without the VIDEO_TRANSCRIPT_NOT_FOUND name becomes a permanent
        // WithErrorCode. The body, not the status alone, decides that a 404 is retryable.
        assertEquals(RemoteError.WithErrorCode(404), summaryError(404))
        assertEquals(RemoteError.WithErrorCode(403), summaryError(403))
        // A 503 is expected to be retryable even with an empty "{}" body.
        assertEquals(RemoteError.TryAgainLater, summaryError(503))
    }
}
