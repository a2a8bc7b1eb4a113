/*
 * Builds the transcript flags for a support request about one message: the message's video id is
 * looked up once, then the transcript and summary stores are each asked about that video.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.hbmx.mp.SupportRequestTranscriptData
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.marcopolo.datalayer.repository.message.MessageDao

class ContactUsUseCases(
    private val messageDao: MessageDao,
    private val fullTranscriptDao: FullTranscriptDao,
    private val summaryDao: SummaryDao,
) {
    // A message without a video reports neither a transcription nor a summary.
    suspend fun buildTranscriptData(messageXid: String): SupportRequestTranscriptData {
        // Read once and reused for both checks, so both flags describe the same video.
        val videoXid = messageDao.videoXidForMessage(messageXid)
        return SupportRequestTranscriptData(
            videoXid?.let { fullTranscriptDao.hasTranscription(VideoXid(it)) } ?: false,
            videoXid?.let { summaryDao.anyNonempty(VideoXid(it)) } ?: false,
        )
    }
}
