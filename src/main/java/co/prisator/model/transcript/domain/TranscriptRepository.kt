/*
 * Contract for looking up a transcript by sender short name and xid as a flow of nullable
 * transcripts.
 */
package co.prisator.model.transcript.domain

import co.prisator.model.common.VideoXid
import kotlinx.coroutines.flow.Flow

/**
 * Repository for loading transcript data.
 */
interface TranscriptRepository {
    fun loadTranscript(senderShortName: String, xid: VideoXid): Flow<Transcript?>
}
