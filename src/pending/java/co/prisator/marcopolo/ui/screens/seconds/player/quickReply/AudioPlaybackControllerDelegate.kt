package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

/**
 * didFinishAudioPlayback comes from both natural completion and every stop call.
 */
interface AudioPlaybackControllerDelegate {
    /**
     * Called when the audio player starts
     */
    fun didStartAudioPlayback()

    /**
     * Called when the audio player finishes
     */
    fun didFinishAudioPlayback()
}
