/*
 * Sealed set of events the full transcript view can raise; playback and header clicks are wrapped
 * so one type carries them all.
 */
package co.prisator.conversationscreen.transcripts.ui

import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.datalayer.transcript.data.WordJson

object FullTranscript {
    sealed interface Event {
        data object Scrolled : Event
        data object OnTextCopied : Event
        data class WordTapped(val wordJson: WordJson) : Event
        /**
         * Wraps a playback control click so it travels with the other transcript events.
         */
        data class PlaybackClick(val click: PlaybackControls.ClickEvent) : Event
        data class HeaderClick(val click: TranscriptHeader.ClickEvent) : Event
    }
}
