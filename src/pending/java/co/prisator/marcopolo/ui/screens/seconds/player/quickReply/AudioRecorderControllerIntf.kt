/*
 * Contract for starting, stopping and cancelling an audio recording.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

interface AudioRecorderControllerIntf {
    var delegate: AudioRecorderControllerDelegate?

    fun start()
    fun stop()
    fun cancel()
}
