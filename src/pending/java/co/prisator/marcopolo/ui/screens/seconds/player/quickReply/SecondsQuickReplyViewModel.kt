/*
 * Runs the quick-reply panel shown while a Second plays. Taps, holds and keyboard height move the
 * quickReplyConfiguration state between READY, PRERECORD, RECORDING, RECORDING_PLAYBACK and
 * TEXT_REPLY, and recording starts once the recording timer passes the tap threshold. The playback
 * and recorder controllers report back through delegates installed in init, which keep the
 * recorded file and replay it. Sending a reply converts an HEVC video through transcode, creates a
 * hidden reply message in the publisher's scrapbook conversation, builds its video and reports the
 * result through quickReplyCallback.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

import androidx.lifecycle.ViewModel

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.VideoCodec
import co.prisator.hbmx.VideoConverterIntf
import co.prisator.hbmx.VideoUtilsIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepositoryIntf
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.video.androidtranscoder.MediaTranscoder
import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategyPresets

import java.io.File
import java.util.Timer
import java.util.TimerTask

@Suppress("PrivatePropertyName")
class SecondsQuickReplyViewModel(
    private val _repository: SecondsPlaybackRepositoryIntf,
    private val _audioPlaybackControllerIntf: AudioPlaybackControllerIntf,
    private val _audioRecorderControllerIntf: AudioRecorderControllerIntf
) : ViewModel(), SecondsQuickReplyViewModelIntf {

    /**
     * Results go to the UI. The text result is posted with runOnMain; the audio result is not.
     */
    interface OnFinishReplyCallback {
        fun audioRecordingFinishedWithError()
        fun finishSendingAudioReply(success: Boolean)
        fun didFinishTextReply(success: Boolean)
    }

    companion object {
        /**
         * A press shorter than this counts as a tap. The recording timer also compares its ticks
         * with it, so its first tick at 1000 is enough to start recording.
         */
        private const val MAX_TIME_SINGLE_TAP_UP_MS = 500
    }

    /**
     * Every call goes through ?., so with no listener set the results are dropped.
     */
    var quickReplyCallback: OnFinishReplyCallback? = null
    override val quickReplyConfiguration: Property<QuickReplyState> = Property(QuickReplyState.READY)
    override val timeInMillis: Property<Long> = Property(0L)
    override val playbackTimeinMillis: Property<Long> = Property(0L)
    override val recording = Property(false)
    override val playingSecond = Property<Second?>(null)
    private val _keyboardHeight = Property(0)
    val keyboardHeight: ImmutableProperty<Int>
        get() = _keyboardHeight

    /**
     * These hold the running Timers so the clear functions can cancel them; they are null before
     * the first start.
     */
    private var _playbackTimer: Timer? = null
    private var _recordingTimer: Timer? = null
    /**
     * This is the path from the last recording. It is set even for an invalid recording, and
     * sendAudioReply does nothing while it is null.
     */
    private var _audioFile: String? = null

    init {
        // When playback finishes, only the playback timer is cleared; the state stays
        // RECORDING_PLAYBACK.
        _audioPlaybackControllerIntf.setDelegate(object : AudioPlaybackControllerDelegate {
            override fun didStartAudioPlayback() {
                quickReplyConfiguration.set(QuickReplyState.RECORDING_PLAYBACK)
            }

            override fun didFinishAudioPlayback() {
                clearPlaybackTimer()
            }
        })

        _audioRecorderControllerIntf.setDelegate(object : AudioRecorderControllerDelegate {
            // The playback timer starts before any playback. An invalid recording resets to READY
            // and reports the error instead of replaying.
            override fun didFinishAudioRecording(validRecording: Boolean, outputFile: String?) {
                _audioFile = outputFile

                startPlaybackTimer()
                recording.set(false)
                if (validRecording) {
                    startAudioPlayback()
                } else {
                    resetPlaybackAndRecordState()
                    quickReplyCallback?.audioRecordingFinishedWithError()
                }
            }
        })
    }

    /**
     * This does nothing until a recording has produced a file.
     */
    override fun startAudioPlayback() {
        _audioFile?.let {
            _audioPlaybackControllerIntf.play(it)
        }
    }

    private fun stopAudioPlayback() {
        _audioPlaybackControllerIntf.stop()
    }

    /**
     * A 300 ms tap in READY gives PRERECORD, and a second tap gives READY again. Other states keep
     * their value but still lose the recording timer. A 700 ms press stops the recorder, whose
     * delegate then drives playback.
     */
    override fun determineRecordingStateWithTapTime(tapTimeMs: Long) {
        if (tapTimeMs < MAX_TIME_SINGLE_TAP_UP_MS) {
            clearRecordingTimer()
            when (quickReplyConfiguration.get()) {
                QuickReplyState.READY -> quickReplyConfiguration.set(QuickReplyState.PRERECORD)
                QuickReplyState.PRERECORD -> quickReplyConfiguration.set(QuickReplyState.READY)
                else -> {}
            }
        } else {
            stopRecording()
        }
    }

    /**
     * The local counter is captured by the task and runs on the Timer's own thread, publishing
     * 1000, 2000, and so on each second after a 1 s delay.
     */
    private fun startPlaybackTimer() {
        var time = 0L
        _playbackTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    time += 1000
                    playbackTimeinMillis.set(time)
                }
            }, 1000, 1000)
        }
    }

    /**
     * Each tick goes through updateTimeInMillis. Every tick is at least 1000, so each one calls
     * startRecording on the main thread.
     */
    override fun startRecordingTimer() {
        var time = 0L
        _recordingTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    time += 1000
                    updateTimeInMillis(time)
                }
            }, 1000, 1000)
        }
    }

    /**
     * The Timer is cancelled and the displayed time is set back to zero.
     */
    override fun clearPlaybackTimer() {
        _playbackTimer?.cancel()
        playbackTimeinMillis.set(0L)
    }

    /**
     * The reset goes through updateTimeInMillis(0), which also posts recording = false, because 0
     * is not above the threshold.
     */
    private fun clearRecordingTimer() {
        _recordingTimer?.cancel()
        updateTimeInMillis(0L)
    }

    /**
     * Any positive height gives TEXT_REPLY and zero gives READY, whatever the current state.
     */
    override fun updateKeyboardHeight(keyboardHeight: Int) {
        _keyboardHeight.set(keyboardHeight)

        if (keyboardHeight > 0) {
            quickReplyConfiguration.set(QuickReplyState.TEXT_REPLY)
        } else {
            quickReplyConfiguration.set(QuickReplyState.READY)
        }
    }

    /**
     * The time is set on the caller's thread, while the start/stop decision is posted to the main
     * thread; exactly 500 counts as not recording.
     */
    private fun updateTimeInMillis(timeInMillis: Long) {
        this.timeInMillis.set(timeInMillis)
        PlatformUtils.runOnMain {
            if (timeInMillis > MAX_TIME_SINGLE_TAP_UP_MS) {
                startRecording()
            } else {
                recording.set(false)
            }
        }
    }

    /**
     * Only HEVC input is converted; other input comes back as its own path. Callers compare the
     * returned path with the input to decide whether to delete a temp file. The completion gets
     * (null, path) on success, (null, null) on cancel and (exception, null) on failure; the temp
     * output is deleted in the last two cases.
     */
    private fun transcode(inputPath: String, completion: (Exception?, String?) -> Unit) {
        if (VideoUtilsIntf.getVideoCodec(inputPath) != VideoCodec.HEVC) {
            completion(null, inputPath)
            return
        }

        val outputPath = File.createTempFile("STC", "mp4", _repository.cacheDirectory()).absolutePath

        log.info("Transcoding H265 video: %s -> %s", inputPath, outputPath)

        MediaTranscoder.getInstance().transcodeVideo(
            inputPath, outputPath, MediaFormatStrategyPresets.createPoloStrategy(1000000, 0x0000fa00, 2),
            object : MediaTranscoder.Listener {
                override fun onTranscodeProgress(progress: Double) {}
                override fun onTranscodeCompleted() = completion(null, outputPath)
                override fun onTranscodeCanceled() {
                    File(outputPath).delete()
                    completion(null, null)
                }
                override fun onTranscodeFailed(exception: Exception) {
                    log.warn("H265 transcode failed: %s", exception)
                    File(outputPath).delete()
                    completion(exception, null)
                }
            }
        )
    }

    /**
     * Playback is stopped first in every case. A missing Second, recording or video path returns
     * without any callback or state reset.
     */
    override fun sendAudioReply() {
        val second = playingSecond.get()
        stopAudioPlayback()

        if (second == null || _audioFile == null) {
            return
        }

        SecondsAnalytics.instance.audioReply()

        val video = second.videoPath ?: return
        transcode(video) { error, filteredPath ->

            if (filteredPath == null) {
                finishSendingAudioReply(false)
                return@transcode
            }

            // The conversation with the publisher is looked up or created and waited for before
            // the message is built.
            val scrapbook =
                Conversation.queryOrCreateByRecipient(
                    second.publisher,
                    false,
                    ConversationCreationLocation.SCRAPBOOK_CONVERSATION
                ).getSynchronouslyOnMain()

            // The message starts hidden and carries the Second and no text. Its local video path
            // is the target for the transcoded video with its audio replaced by the recording.
            Message.createSecondReplyVideoMessage(
                scrapbook,
                ApplicationIntf.getUserManager()?.getCurrentUser(),
                true,
                Message.HiddenState.HIDDEN,
                1,
                null,
                second,
                null
            ).completeInBackground(TaskResult { message ->
                var mergedFile = VideoConverterIntf.create(filteredPath, message.video.localPath)?.replaceAudio(_audioFile!!)
                // Only a transcode temp file is deleted; the Second's own video is kept.
                if (filteredPath != video) {
                    File(filteredPath).delete()
                }

                // FIX ME: catch/handle exceptions
                if (mergedFile == null) {
                    message.isHidden = false
                    message.update().await()

                    TransmissionManager.getInstance().uploadVideo(message)
                }

                finishSendingAudioReply(mergedFile == null)
            })
        }
    }

    private fun finishSendingAudioReply(success: Boolean) {
        // The state is reset before the callback, so the UI already sees READY.
        resetPlaybackAndRecordState()
        quickReplyCallback?.finishSendingAudioReply(success)
    }

    override fun sendTextReply(secondText: String) {
        val second = playingSecond.get()
        log.info("User Flow - Seconds Player - sending text reply " + secondText)
        // isBlank already covers the empty string; a rejected reply returns without a callback.
        if (second == null || secondText.isEmpty() || secondText.isBlank()) {
            return
        }

        SecondsAnalytics.instance.textReply()

        val video = second.videoPath ?: return
        transcode(video) { error, filteredPath ->

            if (filteredPath == null) {
                // Failure is reported on the main thread, together with the return to READY.
                PlatformUtils.runOnMain {
                    quickReplyConfiguration.set(QuickReplyState.READY)
                    quickReplyCallback?.didFinishTextReply(false)
                }
                return@transcode
            }

            val scrapbook = Conversation.queryOrCreateByRecipient(
                second.publisher,
                false,
                ConversationCreationLocation.SCRAPBOOK_CONVERSATION
            ).getSynchronouslyOnMain()

            // The typed text goes with the message, and the video is built by looping the
            // converted file with argument 5000.
            Message.createSecondReplyVideoMessage(
                scrapbook,
                ApplicationIntf.getUserManager()?.getCurrentUser(),
                true,
                Message.HiddenState.HIDDEN,
                1,
                null,
                second,
                secondText
            ).completeInBackground(TaskResult { message ->
                val loopedFile = VideoConverterIntf.create(filteredPath, message.video.localPath)?.loop(5000)
                if (filteredPath != video) {
                    File(filteredPath).delete()
                }

                // The message is unhidden, saved and then uploaded whatever loop returned.
                message.isHidden = false
                message.update().await()

                TransmissionManager.getInstance().uploadVideo(message)

                PlatformUtils.runOnMain {
                    quickReplyConfiguration.set(QuickReplyState.READY)
                    quickReplyCallback?.didFinishTextReply(loopedFile == null)
                }
            })
        }
    }


    override fun startRecording() {
        // The state switches to RECORDING before the recorder is started.
        quickReplyConfiguration.set(QuickReplyState.RECORDING)
        _audioRecorderControllerIntf.start()
        recording.set(true)
    }

    override fun stopRecording() {
        recording.set(false)
        clearRecordingTimer()
        // Stopping the recorder leads to didFinishAudioRecording in the delegate set in init.
        _audioRecorderControllerIntf.stop()
    }

    override fun resetPlaybackAndRecordState() {
        // Stops playback, cancels both timers with their counters zeroed, and leaves the panel in
        // READY.
        stopAudioPlayback()
        clearRecordingTimer()
        clearPlaybackTimer()
        recording.set(false)
        quickReplyConfiguration.set(QuickReplyState.READY)
    }
}
