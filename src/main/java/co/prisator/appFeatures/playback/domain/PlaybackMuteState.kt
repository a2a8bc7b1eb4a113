/*
 * Models muting as either available with a muted flag, or unavailable.
 */
package co.prisator.appFeatures.playback.domain

sealed interface PlaybackMuteState {

    data class Enabled(val isMuted: Boolean) : PlaybackMuteState

    data object Disabled : PlaybackMuteState
}
