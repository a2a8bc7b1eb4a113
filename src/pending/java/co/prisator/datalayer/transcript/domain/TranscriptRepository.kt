package co.prisator.datalayer.transcript.domain

import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult
import kotlinx.coroutines.flow.Flow

interface TranscriptRepository {
    /**
     * load and previewableMessages both take the local video ID, but as a String and a Long
     * respectively.
     */
    fun load(localVideoId: String): Flow<LoadData<FullTranscript>>
    suspend fun requestFullTranscript(shortVideoId: String): TranscriptBackfillResult
    fun previewableMessages(localVideoId: Long): Flow<List<MessagePreviewRoom>>
    /**
     * Suspends for as long as observation runs. TranscriptSyncService launches it in a job and
     * stops it by cancelling that job.
     */
    suspend fun observeVideosNeedingUpdates()
}
