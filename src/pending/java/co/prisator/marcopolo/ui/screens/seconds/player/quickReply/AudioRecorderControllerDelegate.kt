package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

/**
 * outputFile is reported even when validRecording is false.
 */
interface AudioRecorderControllerDelegate {
    /**
     * Called when the recorder provides a file of audio recorded
     */
    fun didFinishAudioRecording(validRecording: Boolean, outputFile: String?)
}
