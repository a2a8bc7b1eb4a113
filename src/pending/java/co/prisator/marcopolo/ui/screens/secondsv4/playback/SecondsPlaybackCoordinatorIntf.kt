package co.prisator.marcopolo.ui.screens.secondsv4.playback

/**
 * Playback controls; getSecondCurrentlyPlaying may return null.
 */
interface SecondsPlaybackCoordinatorIntf {
    fun resume()
    fun pause()
    fun playNext()
    fun playPrevious()
    fun toggleLoopAutoplay()
    fun loopCurrentSecond()
    fun getSecondCurrentlyPlaying(): CurrentPlayingSecond?
}
