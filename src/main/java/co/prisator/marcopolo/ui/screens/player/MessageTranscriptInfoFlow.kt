/*
 * Emits the transcript info for the message the player is showing, or null when the transcript
 * panel and the player refer to different messages. A loaded summary header wins over the supplied
 * display mode, which is used only when the header is absent. Each call emits exactly one value.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptPanelInfo
import co.prisator.conversationscreen.transcripts.domain.TranscriptSummaryHeaderState
import co.prisator.conversationscreen.widgets.domain.PlaybackControls

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<VideoPoloPlayerFragmentViewModel.MessageTranscriptInfo?>.MessageTranscriptInfo(
    messageTranscriptVM: TranscriptSummaryHeaderState?,
    transcriptPanelInfo: TranscriptPanelInfo?,
    playerState: PlaybackControls.State,
    messageTranscriptDisplayMode: TranscriptMode
) {
    val messageId = transcriptPanelInfo?.messageId
    // The panel's message id is compared through its value with the player's id, and a null panel
    // id always leads to null.
    if (messageId != null && playerState.messageId == messageId.value) {
        if (messageTranscriptVM != null) {
            emit(
                VideoPoloPlayerFragmentViewModel.MessageTranscriptInfo(
                    TranscriptMode.Available(messageTranscriptVM),
                    transcriptPanelInfo,
                    playerState
                )
            )
        } else {
            emit(
                VideoPoloPlayerFragmentViewModel.MessageTranscriptInfo(
                    messageTranscriptDisplayMode,
                    transcriptPanelInfo,
                    playerState
                )
            )
        }
    } else {
        emit(null)
    }
}
