/*
 * Requests a transcript backfill and sets backfillTerminal true only when the result is
 * not-backfilling or failed.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.transcript.data.TranscriptBackfillResult

suspend fun VideoPoloPlayerFragmentViewModel.RequestTranscriptBackfill(vxid: VideoXid?) {
    // Reset first, so a null video id returns with the flag false.
    backfillTerminal.value = false
    val videoXidKey = vxid ?: return
    when (transcriptBackfillUseCase.requestBackfill(videoXidKey)) {
        TranscriptBackfillResult.NOT_BACKFILLING,
        TranscriptBackfillResult.FAILED -> backfillTerminal.value = true

        TranscriptBackfillResult.RESOLVED,
        TranscriptBackfillResult.GENERATING -> Unit
    }
}
