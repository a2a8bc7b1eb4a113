/*
 * Defines a closed set of playback-screen events, some carrying the Message they concern, so
 * callers can branch on them exhaustively.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import co.prisator.marcopolo.models.Message

sealed interface PlaybackScreenContextSource {
    /**
     * True only for FinishedRecording, FinishedSendingNote and FinishedSendingPhotoOrVideo;
     * MessagePlaybackStarted also carries a message but yields false.
     */
    fun isFinishedSendingPolo(): Boolean = this is FinishedRecording ||
        this is FinishedSendingNote ||
        this is FinishedSendingPhotoOrVideo

    data object ConversationEntered : PlaybackScreenContextSource

    data class MessagePlaybackStarted(val message: Message) : PlaybackScreenContextSource

    data object FinishPlayback : PlaybackScreenContextSource

    data object ShowFullWidthTranscript : PlaybackScreenContextSource

    data class FinishedRecording(val message: Message) : PlaybackScreenContextSource

    data class FinishedSendingNote(val message: Message) : PlaybackScreenContextSource

    data class FinishedSendingPhotoOrVideo(val message: Message) : PlaybackScreenContextSource

    data object InvitationFlowFinished : PlaybackScreenContextSource
}
