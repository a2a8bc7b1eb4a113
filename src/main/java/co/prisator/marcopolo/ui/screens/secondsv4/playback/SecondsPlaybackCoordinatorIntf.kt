/*
 * Declares the controls a caller uses to drive playback of seconds and see which one is playing.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

/**
 * Playback controls; secondCurrentlyPlaying may be null.
 */
interface SecondsPlaybackCoordinatorIntf {
    fun resume()
    fun pause()
    fun playNext()
    fun playPrevious()
    fun toggleLoopAutoplay()
    fun loopCurrentSecond()
    val secondCurrentlyPlaying: CurrentPlayingSecond?
}
