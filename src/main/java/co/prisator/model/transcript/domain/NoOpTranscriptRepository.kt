/*
 * Supplies a TranscriptRepository whose load call ignores both arguments and returns a flow that
 * emits a single null.
 */
package co.prisator.model.transcript.domain

import co.prisator.model.common.VideoXid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * No-op implementation that always emits a null transcript.
 */
class NoOpTranscriptRepository : TranscriptRepository {
    override fun loadTranscript(senderShortName: String, xid: VideoXid): Flow<Transcript?> = flowOf(null)
}
