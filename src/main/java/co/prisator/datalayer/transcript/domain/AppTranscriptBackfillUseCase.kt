/*
 * Requests a full transcript for a video and retries only while the repository returns FAILED. It
 * waits retryDelayMs between calls and makes at most maxAttempts calls in total.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult
import kotlinx.coroutines.delay

internal class AppTranscriptBackfillUseCase(
    private val repository: TranscriptRepository,
    private val maxAttempts: Int = 3,
    private val retryDelayMs: Long = 3000L,
) : TranscriptBackfillUseCase {

    override suspend fun requestBackfill(videoXid: VideoXid): TranscriptBackfillResult {
        var attempt = 1
        var result = repository.requestFullTranscript(videoXid)
        // With the defaults there are at most 3 calls and 6000 ms of waiting. A maxAttempts of 1
        // or less means a single call.
        while (result == TranscriptBackfillResult.FAILED && attempt < maxAttempts) {
            delay(retryDelayMs)
            result = repository.requestFullTranscript(videoXid)
            attempt++
        }
        return result
    }
}
