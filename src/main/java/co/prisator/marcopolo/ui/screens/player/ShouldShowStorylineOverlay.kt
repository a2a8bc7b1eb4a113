/*
 * Shows the storyline overlay only while the transcript panel is FULL and playback is PAUSED or
 * PLAYING; every other playback state hides it.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.hbmx.VideoPlaybackState

val shouldShowStorylineOverlay: suspend (TranscriptPanelSelectedMode, VideoPlaybackState) -> Boolean =
    { panelMode: TranscriptPanelSelectedMode, playbackState: VideoPlaybackState ->
        panelMode == TranscriptPanelSelectedMode.FULL &&
            (playbackState == VideoPlaybackState.PAUSED || playbackState == VideoPlaybackState.PLAYING)
    }
