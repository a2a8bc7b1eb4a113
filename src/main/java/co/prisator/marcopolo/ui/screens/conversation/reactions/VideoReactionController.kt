/*
 * Drives recording of a video reaction to a message at a given playhead through a state machine
 * shared by the recorder, the preview and camera callbacks. prepareToRecord moves to
 * WAITING_FOR_PREVIEW; previewReady then starts the recorder, which first creates a Reaction
 * asynchronously and hands it to the recorder wrapped in UploadableVideoReaction.
 * onRecordingStarted and stopRecording move through RECORDING, and onRecordingStopped marks the
 * reaction complete, builds its thumbnail, queues its upload and calls cleanup. A stop requested
 * before the recorder has started is remembered and replayed once it starts. The message,
 * playhead, pending reaction and back-camera flag are held as fields between these calls.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.video.camera.CameraManager
import java.time.Duration

internal class VideoReactionController(
    val recorder: RecorderFragment,
    val preview: VideoReactionPreview,
    private val _conversationFragment: ConversationFragment
) {

    enum class VideoReactionRecordingState {
        NOT_RECORDING,
        WAITING_FOR_PREVIEW,
        PREVIEW_READY,
        WAITING_TO_START_RECORDING,
        RECORDING,
        WAITING_TO_STOP_RECORDING,
        WAITING_TO_STOP_AFTER_START,
        WAITING_FOR_PREVIEW_FOR_STOP
    }

    /**
     * The setter logs every transition with its old and new value.
     */
    private var _videoReactionRecordingState: VideoReactionRecordingState = VideoReactionRecordingState.NOT_RECORDING
        set(value) {
            val oldValue = field
            field = value
            log.info("STATE CHANGE {} -> {}", oldValue, value)
        }

    private var _reaction: Reaction? = null
    private var _message: Message? = null
    private var _playheadAtMs = 0L
    /**
     * Set when the back camera was open at preparation; cleanup flips back and clears it.
     */
    private var _restoreBackCamera = false

    fun prepareToRecord(message: Message, playheadAtMs: Long) {
        log.info("prepareToRecord")
        this._message = message
        this._playheadAtMs = playheadAtMs

        recorder.prepareForUploadableVideoRecording()
        preview.start()
        // Reactions record from the front camera, so an open back camera is flipped here.
        _restoreBackCamera = CameraManager.getInstance().isBackCameraOpen
        if (_restoreBackCamera) {
            CameraManager.getInstance().flipCamera()
        }
        _videoReactionRecordingState = VideoReactionRecordingState.WAITING_FOR_PREVIEW
    }

    fun stopRecording() {
        log.info("stopRecording")

        // Any state other than these two is ignored, so calling stop while waiting for the preview
        // does nothing.
        when (_videoReactionRecordingState) {
            VideoReactionRecordingState.RECORDING -> {
                _videoReactionRecordingState = VideoReactionRecordingState.WAITING_TO_STOP_RECORDING
                recorder.stop()
            }
            VideoReactionRecordingState.WAITING_TO_START_RECORDING -> {
                // The recorder hasn't started yet; stop it once it has
                _videoReactionRecordingState = VideoReactionRecordingState.WAITING_TO_STOP_AFTER_START
            }
            else -> {
                // ignored
            }
        }
    }

    fun startRecording() {
        log.info("startRecording")

        // Only start once the preview is ready
        if (_videoReactionRecordingState == VideoReactionRecordingState.PREVIEW_READY) {
            startVideoReactionRecorder()
        }
    }

    fun onRecordingStarted() {
        when (_videoReactionRecordingState) {
            VideoReactionRecordingState.WAITING_TO_START_RECORDING -> {
                log.info("Recording video reaction")
                _videoReactionRecordingState = VideoReactionRecordingState.RECORDING
            }
            VideoReactionRecordingState.WAITING_TO_STOP_AFTER_START -> {
                // Setting RECORDING before posting stopRecording makes that call take its
                // RECORDING branch and stop the recorder.
                _videoReactionRecordingState = VideoReactionRecordingState.RECORDING
                log.info("Abort video reaction recording")
                PlatformUtils.runOnMain { stopRecording() }
            }
            else -> pass
        }
    }

    fun onRecordingStopped() {
        log.info("Video reaction recorder stopped")
        // Stopped before the preview became ready; clean up once it is
        if (_videoReactionRecordingState == VideoReactionRecordingState.WAITING_FOR_PREVIEW) {
            // The state changes only when the preview surface is available; the posted cleanup
            // below still runs regardless.
            if (preview.surfaceAvailable) {
                _videoReactionRecordingState = VideoReactionRecordingState.WAITING_FOR_PREVIEW_FOR_STOP
            }
        }

        PlatformUtils.runOnMain {
            // Nothing is uploaded if the asynchronous reaction creation had not completed.
            _reaction?.let { reaction ->
                reaction.recordingIncomplete = false
                reaction.update()

                reaction.video?.let { video ->
                    video.xid?.let { xid ->
                        ApplicationIntf.getImageManager()?.createThumbFromMp4Sync(xid)
                    }
                }

                // A new VideoUpload is built from the reaction here rather than reusing the one
                // held by UploadableVideoReaction.
                TransmissionManager.getInstance().upload(TransmissionManager.VideoUpload(reaction))
                // Clearing the field keeps a later stop callback from uploading the same reaction
                // again.
                _reaction = null
            }
            cleanup()
        }
    }

    /**
     * True in every state except NOT_RECORDING, including while only waiting for the preview.
     */
    val isRecording: Boolean
        get() = _videoReactionRecordingState != VideoReactionRecordingState.NOT_RECORDING

    fun previewReady() {
        log.info("previewReady")
        when (_videoReactionRecordingState) {
            VideoReactionRecordingState.WAITING_FOR_PREVIEW -> {
                _videoReactionRecordingState = VideoReactionRecordingState.PREVIEW_READY
                startVideoReactionRecorder()
            }
            // cleanup returns at once if the state is already NOT_RECORDING, so this is harmless
            // after an earlier cleanup.
            VideoReactionRecordingState.WAITING_FOR_PREVIEW_FOR_STOP -> {
                PlatformUtils.runOnMain {
                    cleanup()
                }
            }
            else -> {
            }
        }
    }

    fun onRecordingError(video: Video?, error: StatusException?) {
        log.error("Video reaction record error")
        // Each argument may be null; they are passed through as they are.
        ReactionsAnalytics.instance.videoReactionRecordError(_message?.conversationXID, ApplicationIntf.getUserManager()?.currentUser?.xid, video?.xid, error?.localizedMessage)
    }

    private fun startVideoReactionRecorder() {
        log.info("startVideoReactionRecorder")
        // Set before the asynchronous creation, so a stop arriving meanwhile becomes
        // WAITING_TO_STOP_AFTER_START.
        _videoReactionRecordingState = VideoReactionRecordingState.WAITING_TO_START_RECORDING
        // With no message, nothing is created and the state stays WAITING_TO_START_RECORDING.
        _message?.apply {
            // The playhead becomes the reaction's offset, e.g. 1500 ms gives
            // Duration.ofMillis(1500), i.e. 1.5 seconds.
            Reaction.createVideoReaction(this, ApplicationIntf.getUserManager()?.currentUser, Duration.ofMillis(_playheadAtMs), false, true)
                .completeOnMain { reaction ->
                    this@VideoReactionController._reaction = reaction

                    // If the reaction has no video, the recorder is never started.
                    reaction.video?.let { video ->
                        video.isFrontCamera = CameraManager.getInstance().isFrontCameraOpen
                        video.update()

                        recorder.start(UploadableVideoReaction(reaction, video))
                    }
                }
            // Logged at once, before the reaction exists, using the message's conversation and
            // video IDs.
            ReactionsAnalytics.instance.videoReactionRecord(conversationXID, User.currentUserXID(), videoXID)
        }
    }

    private fun cleanup() {
        log.info("cleanup")

        // Returning early here means repeated calls tear down only once.
        if (_videoReactionRecordingState == VideoReactionRecordingState.NOT_RECORDING) {
            return
        }

        preview.stop()
        recorder.cleanupAfterReactionRecording()
        _conversationFragment.renderNextFrame()

        _videoReactionRecordingState = VideoReactionRecordingState.NOT_RECORDING

        if (_restoreBackCamera) {
            CameraManager.getInstance().flipCamera()
            _restoreBackCamera = false
        }
    }
}
