/*
 * Playback states of the offering video, from loading through stopped.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

enum class VideoState {
    Loading,
    Playing,
    Paused,
    Completed,
    Stopped
}
