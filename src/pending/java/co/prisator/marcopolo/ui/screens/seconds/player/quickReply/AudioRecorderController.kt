/*
 * Records mono AAC audio into a fixed file in the app's files directory and reports the result to
 * the delegate. Recording tries the CAMCORDER source first and falls back to MIC. stop ends the
 * recording through finishRecording, which notifies the delegate, while cancel releases the
 * recorder without any callback.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

import android.media.MediaRecorder
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.log
import java.io.File
import java.io.IOException

class AudioRecorderController : AudioRecorderControllerIntf {
    private var _recorder: MediaRecorder? = null

    private var _recording = false

    override var delegate: AudioRecorderControllerDelegate? = null

    private var _outputFile = ""

    override fun start() {
        // A repeat start or a missing mic permission returns at once, with no delegate call.
        if (_recording || !PermissionsUtils.hasMicPermissions) {
            return
        }

        val environment = MPApplication.getEnvironment()
        // Every recording reuses this path, so a finished file stays valid only until the next
        // start.
        _outputFile = environment.filesDir.absolutePath + File.separator + "video_audio.m4a"


        _recorder = MediaRecorder()

        try {
            // The flag is set before setup, so finishRecording after a failed fallback still runs
            // its stop and release path and reports false.
            _recording = true
            setupRecorder(MediaRecorder.AudioSource.CAMCORDER)
        } catch (e: Exception) {
            // Fall back to the plain microphone source
            try {
                // Reset puts the recorder back in its initial state so it can be configured again
                // with MIC.
                _recorder?.reset()
                setupRecorder(MediaRecorder.AudioSource.MIC)
            } catch (e_inner: Exception) {
                this.log.error(e_inner.localizedMessage)
                finishRecording(false)
            }
        }
    }

    @Throws(IOException::class)
    private fun setupRecorder(audioSource: Int) {
        _recorder?.setAudioSource(audioSource)
        _recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        _recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // The recording is 64000 bps AAC, one channel, 44100 Hz.
        _recorder?.setAudioEncodingBitRate(64000)
        _recorder?.setAudioChannels(1)
        _recorder?.setAudioSamplingRate(44100)
        _recorder?.setOutputFile(_outputFile)
        _recorder?.prepare()
        _recorder?.start()
    }

    override fun stop() {
        finishRecording(true)
    }

    /**
     * Cancel skips the delegate, and does nothing when idle.
     */
    override fun cancel() {
        if (_recording) {
            _recording = false
            _recorder?.release()
        }
    }

    private fun finishRecording(success: Boolean) {
        var finalSuccess = success
        try {
            if (_recording) {
                _recording = false
                _recorder?.stop()
                _recorder?.reset()
                _recorder?.release()
            }
        } catch (t: Throwable) {
            // Stopping the recorder failed, so the recording is reported as invalid
            finalSuccess = false
            _recorder?.release()
        }
        // The delegate is called even when idle, so calling stop without a recording still reports
        // success.
        delegate?.didFinishAudioRecording(finalSuccess, _outputFile)
    }
}
