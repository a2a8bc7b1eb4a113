/*
 * Contract for looking up a transcript by sender short name and xid as a flow of nullable
 * transcripts.
 */
package co.prisator.model.transcript.domain

import kotlinx.coroutines.flow.Flow

/**
 * Repository for loading transcript data.
 */
interface TranscriptRepository {
    fun loadTranscript_5kFGB7Y(senderShortName: String, xid: String): Flow<Transcript?>
}
