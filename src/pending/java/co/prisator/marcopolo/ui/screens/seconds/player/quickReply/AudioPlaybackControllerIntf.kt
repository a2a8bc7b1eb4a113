package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

/**
 * Set delegate before calling play, since the start callback fires at once.
 */
interface AudioPlaybackControllerIntf {
    /**
     * Property used to register for changes in the audio player state
     */
    var delegate: AudioPlaybackControllerDelegate?

    /**
     * Attempts to play specified audio, logging if it can't be played
     * @param file : path of audio file on local device
     */
    fun play(file: String)

    /**
     * Stops audio playback and notifies the delegate that playback finished
     */
    fun stop()
}
