/*
 * Defines the request for a video's full transcript, which suspends until a
 * TranscriptBackfillResult is ready.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult

public interface TranscriptBackfillUseCase {
    public suspend fun requestBackfill(videoXid: VideoXid): TranscriptBackfillResult
}
