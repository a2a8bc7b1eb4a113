/*
 * Panel-level events: mute, mode changes, and every full transcript event nested inside
 * FullTranscriptInteraction, so a header click arrives as
 * FullTranscriptInteraction(HeaderClick(...)).
 */
package co.prisator.conversationscreen.transcripts.ui

import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode

object TranscriptPanel {
    sealed interface Event {
        data object MuteClicked : Event
        data class SelectedModeUpdated(val selectedMode: TranscriptPanelSelectedMode) : Event

        data class FullTranscriptInteraction(
            val interaction: FullTranscript.Event
        ) : Event
    }
}
