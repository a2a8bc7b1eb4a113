/*
 * Declares two fixed variants for the end-of-playback state, with no behavior.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.domain

enum class SecondsEndOfPlaybackVariant {
    TAKE_A_SECOND, INVITE_USER_TO_SUBSCRIBE,
}
