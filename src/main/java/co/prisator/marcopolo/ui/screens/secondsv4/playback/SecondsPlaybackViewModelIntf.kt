/*
 * Gives read access to the currently playing second, or null.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

interface SecondsPlaybackViewModelIntf {
    val currentPlayingSecondValue: CurrentPlayingSecond?
}
