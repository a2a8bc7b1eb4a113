/*
 * Declares transcript access: full-transcript load states, one-shot backfill requests and
 * conversation message previews.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult
import kotlinx.coroutines.flow.Flow

interface TranscriptRepository {
    fun load(videoXid: VideoXid): Flow<LoadData<FullTranscript>>
    suspend fun requestFullTranscript(videoXid: VideoXid): TranscriptBackfillResult
    fun previewableMessages(conversationId: ConversationId): Flow<List<MessagePreviewRoom>>
    /**
     * This is a suspend call, so it must run inside a coroutine, such as the job
     * TranscriptSyncService launches.
     */
    suspend fun observeVideosNeedingUpdates()
}
