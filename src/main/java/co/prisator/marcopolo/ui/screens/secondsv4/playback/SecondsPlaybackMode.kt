/*
 * Names the playback states: stopped, autoplaying, or looping.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

enum class SecondsPlaybackMode {
    STOPPED,
    AUTOPLAY,
    LOOPING
}
