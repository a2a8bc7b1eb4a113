package co.prisator.marcopolo.ui.screens.player

import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode

/**
 * Paused controls are shown when [allow] says so (or, without it, when the configuration is not
 * PLAYING_VIDEO_REACTION), and never while the transcript panel is in FULL mode.
 */
val showPlayerPausedControls: suspend (Boolean?, VideoPoloPlayerFragment.Configuration, TranscriptPanelSelectedMode) -> Boolean =
    { allow: Boolean?, configuration: VideoPoloPlayerFragment.Configuration, mode: TranscriptPanelSelectedMode ->
        (allow ?: (configuration != VideoPoloPlayerFragment.Configuration.PLAYING_VIDEO_REACTION)) &&
            mode != TranscriptPanelSelectedMode.FULL
    }
