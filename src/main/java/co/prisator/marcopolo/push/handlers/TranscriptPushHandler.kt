/*
 * Reacts to transcript pushes only when the state-based fetch v2 flag is on, a video xid is
 * present and the transcript is explicitly marked complete. With backfill enabled, a stored
 * TRUNCATED state leads to a backfill request and nothing else. Otherwise a non-empty transcript
 * text triggers a conditional state update in the DAO.
 */
package co.prisator.marcopolo.push.handlers

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult
import co.prisator.datalayer.transcript.data.TranscriptState
import co.prisator.datalayer.transcript.domain.TranscriptBackfillUseCase

class TranscriptPushHandler(
    private val transcriptDao: FullTranscriptDao,
    private val transcriptBackfillUseCase: TranscriptBackfillUseCase,
    private val featureManager: DataLayerFeatureManager,
) : LogProducer {
    suspend fun onPushReceived(payload: PushPayload.MessageTranscript) {
        if (!featureManager.isStateBasedTranscriptFetchV2Enabled) return
        val videoXidValue = payload.videoXid ?: return
        // `!= false` makes both true and null return here, so only an explicit false continues.
        if (payload.transcriptIncomplete != false) {
            return
        }

        val videoXid = VideoXid(videoXidValue)
        if (featureManager.isTranscriptBackfillEnabled) {
            val state = transcriptDao.getTranscriptState(videoXid)
            if (state == TranscriptState.TRUNCATED) {
                // Results other than RESOLVED and NOT_BACKFILLING are logged as a warning, with no
                // retry.
                when (val result = transcriptBackfillUseCase.requestBackfill(videoXid)) {
                    TranscriptBackfillResult.RESOLVED,
                    TranscriptBackfillResult.NOT_BACKFILLING,
                    -> Unit
                    else -> {
                        log.warn("mt2 backfill fetch for $videoXidValue did not resolve: $result")
                    }
                }
                // Truncated transcripts never reach the state update below, whatever the backfill
                // result.
                return
            }
        }

        val text = payload.textTranscript
        if (text.isNullOrEmpty()) return

        // The text is used only as a presence check and is not stored. The update depends on the
        // current stored state, with UNAVAILABLE and AVAILABLE_ON_SERVER as the states involved.
        transcriptDao.updateTranscriptStateIfCurrent(
            videoXid,
            TranscriptState.UNAVAILABLE,
            TranscriptState.AVAILABLE_ON_SERVER,
        )
    }
}
