/*
 * Shows a camera preview and a record button inside a list so the user can record a private video
 * reply to a broadcast. Each time the item is attached it binds the view model's LiveData to its
 * views, wires its clicks and builds a VideoRecorder on the preview's renderer. On detach it
 * releases the recorder and removes those observers. A tap asks the view model to start a
 * recording, and its success callback starts the recorder. The recorder's listener callbacks then
 * run the timer, reset the UI and queue the upload. The view model's recorderUIState decides which
 * taps and stop events are acted on.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import android.view.View
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.log
import co.prisator.hbmx.ContainerType
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPrivateMessagesRecorderViewBinding
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindAlpha
import co.prisator.marcopolo.utils.bindEnabled
import co.prisator.marcopolo.utils.bindInvisible
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.flash
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.slightExpandCollapse
import co.prisator.marcopolo.video.VideoQualityProfile
import co.prisator.marcopolo.video.recorder.RecordingSession
import co.prisator.marcopolo.video.recorder.VideoRecorder
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.time.Duration
import unnamed.BroadcastPrivateMessageConfig

/**
 * Groupie list item keyed by stableId. It also listens to its own recorder, so recorder callbacks
 * land on this item.
 */
class BroadcastPrivateMessagesRecorderView(
    private val contextRepository: ResourceProviderIntf,
    private val lifecycleOwner: LifecycleOwner,
    viewModel: Lazy<BroadcastPrivateMessagesRecorderViewModel>,
    private val delegate: BroadcastPrivateMessagesCellFactory.Delegate,
    private val stableId: Long
) : DiffableViewItem<BroadcastPrivateMessagesRecorderViewBinding, Long>(
    stableId,
    stableId,
    R.layout.broadcast_private_messages_recorder_view
), VideoRecorder.RecorderListener {
    /**
     * Null between detach and the next attach, so every recorder?. call during that time does
     * nothing.
     */
    private var recorder: VideoRecorder? = null
    /**
     * Set only in bind; attach relies on bind having run first, or any view access here throws.
     */
    private lateinit var viewBinding: BroadcastPrivateMessagesRecorderViewBinding

    private val motionLayout: MotionLayout
        get() = viewBinding.motionLayout
    private val videoReactionPreview: VideoReactionPreview
        get() = viewBinding.responsePreview
    private val viewModel: BroadcastPrivateMessagesRecorderViewModel by lazy { viewModel.value }

    override fun initialize(view: View): BroadcastPrivateMessagesRecorderViewBinding {
        return BroadcastPrivateMessagesRecorderViewBinding.bind(view)
    }

    override fun bind(viewBinding: BroadcastPrivateMessagesRecorderViewBinding, position: Int) {
        this.viewBinding = viewBinding
    }

    override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<BroadcastPrivateMessagesRecorderViewBinding>) {
        // While the camera preview and recorder are live, the holder is kept from being recycled
        // for another item; detach makes it recyclable again.
        viewHolder.setIsRecyclable(false)
        super.onViewAttachedToWindow(viewHolder)

        viewBinding.responseMessageProgressBar.max = viewModel.duration.toInt()
        viewBinding.responseMessageProgressBar.progressDrawable =
            contextRepository.drawableResource(R.drawable.broadcast_response_message_progress_white)

        // All views come from viewBinding, which bind has already stored, so observers and
        // listeners are attached fresh on every attach.
        configureObservables()
        configureClickListeners()
        configureRecorder()
    }

    override fun onViewDetachedFromWindow(viewHolder: GroupieViewHolder<BroadcastPrivateMessagesRecorderViewBinding>) {
        // The recorder is released before the observers go, and the holder becomes recyclable only
        // after both are done.
        cleanupRecorder()
        removeObservables()
        viewHolder.setIsRecyclable(true)
        super.onViewDetachedFromWindow(viewHolder)
    }

    private fun removeObservables() {
        // This list must mirror every LiveData observed in configureObservables, or observers
        // would pile up with each new attach.
        listOf(
            viewModel.recordProgress, viewModel.title, viewModel.privacyNoticeText, viewModel.recordPrompt,
            viewModel.owner, viewModel.coowner, viewModel.hideCoowner, viewModel.showProgressBar,
            viewModel.showRecorderDisabledScrim, viewModel.showRecordPrompt, viewModel.recordButtonEnabled,
            viewModel.secondsRecorded, viewModel.secondsRemaining, viewModel.isRecording
        ).forEach { it.removeObservers(lifecycleOwner) }
    }

    private fun configureRecorder() {
        videoReactionPreview.prep()

        // The listener is set only once, so repeated attaches reuse the first one.
        if (videoReactionPreview.previewReadyListener == null) {
            // This is fired when the VideoReactionPreview detects the underlying textureView
            // is ready and call it's renderers onStart. Only do this for the first time,
            // subsequent calls don't need to do it
            videoReactionPreview.previewReadyListener =
                object : VideoReactionPreview.OnVideoReactionPreviewListener {
                    override fun onVideoReactionPreviewReady() {
                        viewModel.updateRecorderUIState(BroadcastRecorderUIState.PREVIEW)
                    }
                }
        }

        videoReactionPreview.start()

        // The recorder is released on detach, so re-create it now
        createRecorder()
    }

    private fun configureObservables() {
        // A null progress value resets the bar to empty.
        viewModel.recordProgress.observe(lifecycleOwner) { viewBinding.responseMessageProgressBar.progress = it ?: 0 }
        viewModel.title.observe(lifecycleOwner) { viewBinding.title.text = it ?: "" }
        viewModel.privacyNoticeText.bind(viewBinding.privateMessageNoticeText, lifecycleOwner)
        viewModel.recordPrompt.bind(viewBinding.recordPrompt, lifecycleOwner)

        viewModel.owner.bind(viewBinding.ownerAvatar, lifecycleOwner)
        viewModel.coowner.bind(viewBinding.coownerAvatar, lifecycleOwner)
        viewModel.hideCoowner.bindInvisible(viewBinding.coownerAvatar, lifecycleOwner)

        viewModel.showProgressBar.bindVisible(viewBinding.responseMessageProgressBar, lifecycleOwner)
        viewModel.showRecorderDisabledScrim.bindVisible(viewBinding.disabledScrim, lifecycleOwner, null, true)
        viewModel.showRecordPrompt.bindVisible(viewBinding.recordPrompt, lifecycleOwner)
        // The center of the record button is drawn fully opaque when enabled and at 0.4 alpha when
        // disabled.
        viewModel.recordButtonEnabled.bindAlpha(
            viewBinding.recordButtonCenter,
            ENABLED_RECORD_CENTER_ALPHA,
            DISABLED_RECORD_CENTER_ALPHA,
            lifecycleOwner,
            null,
            true
        )
        viewModel.recordButtonEnabled.bindEnabled(
            viewBinding.recordButtonBackground,
            lifecycleOwner
        )

        viewModel.secondsRecorded.observe(
            lifecycleOwner, Observer {
                // Every change in the recorded seconds pulses the button once.
                viewBinding.recordButtonBackground.slightExpandCollapse()
            }
        )
        viewModel.secondsRemaining.observe(
            lifecycleOwner, Observer { secondsRemaining ->
                if (secondsRemaining != null && secondsRemaining <= BroadcastPrivateMessageConfig.extraTime.seconds) {
                    viewBinding.overTimeProgressView.flash()
                    delegate.triggerHapticFeedback()
                }
            }
        )
        viewModel.isRecording.observe(
            lifecycleOwner, Observer {
                // One button both starts and stops recording; its listener is swapped whenever
                // isRecording changes.
                viewBinding.recordButtonBackground.setOnClickListener(
                    if (it) {
                        View.OnClickListener { stopRecording() }
                    } else {
                        View.OnClickListener { onRecordStartClicked() }
                    }
                )
            }
        )
        viewModel.isRecording.observe(
            lifecycleOwner, Observer {
                delegate.isRecording(it)
            }
        )
    }

    private fun configureClickListeners() {
        viewBinding.collapseButton.setOnClickListener { delegate.onDismiss() }
    }

    @MainThread
    private fun resetRecorder() {
        // The recorder callbacks and the error path touch views here, so they must already be on
        // the main thread.
        PlatformUtils.AssertMainThread()
        // Returning to the start state also lets handleScrolling restore PREVIEW after scrolling.
        motionLayout.transitionToStart()
        viewModel.stopTimer()
        viewModel.updateRecorderUIState(BroadcastRecorderUIState.PREVIEW)
        viewModel.resetRecordProgress()
        // Undoes the keep-screen-on set in onRecorderStarted.
        ActivityUtils.setKeepScreenOn(false)
    }

    private fun createRecorder() {
        if (recorder == null) {
            recorder =
                VideoRecorder(
                    videoReactionPreview.cameraPreviewRenderer,
                    VideoQualityProfile.MARCO_POLO,
                    ContainerType.MP4
                )
            // The listener is set before init, so any callback raised from then on reaches this
            // item.
            recorder?.setListener(this)
            recorder?.init()
        }
    }

    // --------------------------------------------------------------------------------------------
    // Toast helpers

    private fun showMessageSentToast() {
        // With no current activity, no toast is shown at all.
        MPApplication.getInstance().currentActivity?.let {
            val toast = Toast(it)
            toast.makeText(it.layoutInflater, it.getString(R.string.broadcast_private_message_sent_toast))
                .show()
        }
    }

    private fun showRecordErrorToast() {
        MPApplication.getInstance().currentActivity?.let {
            val title = it.getString(R.string.recorder_notification_title_error)
            val message = it.getString(R.string.recorder_notification_record_error)
            val toast = Toast(it)
            toast.makeTextMultiLine(
                it.layoutInflater,
                title,
                message
            ).show()
        }
    }

    // --------------------------------------------------------------------------------------------
    // Record Logic

    private fun handleRecordError() {
        showRecordErrorToast()
        // The error toast appears first, then the UI returns to preview with the timer stopped.
        resetRecorder()
    }

    private fun toggleRecorderMotionLayout() {
        // If the layout is mid-transition, it is in neither state and nothing changes.
        when (motionLayout.currentState) {
            motionLayout.startState -> {
                motionLayout.transitionToEnd()
            }
            motionLayout.endState -> {
                motionLayout.transitionToStart()
            }
        }
    }

    private fun onRecordStartClicked() {
        // Taps are ignored while already recording or while disabled, for example during
        // scrolling.
        if (viewModel.recorderUIState.value == BroadcastRecorderUIState.RECORDING ||
            viewModel.recorderUIState.value == BroadcastRecorderUIState.DISABLED
        ) {
            return
        }

        viewModel.startRecording(
            { videoFile, videoXID, video ->
                toggleRecorderMotionLayout()

                // The state must be RECORDING before the recorder stops, because onRecorderStopped
                // drops any stop that arrives in another state.
                viewModel.updateRecorderUIState(BroadcastRecorderUIState.RECORDING)

                recorder?.startRecording(videoFile, videoXID)

                delegate.onStartRecording(video)
            },
            { ->
                handleRecordError()
            }
        )
    }

    private fun stopRecording() {
        // Both the button tap and the timer's expiry end up here, so stopping always goes through
        // runOnMain.
        PlatformUtils.runOnMain(
            {
                log.info("stopRecording [runOnMain]")
                recorder?.stopRecording()
            },
            Duration.ofMillis(100L)
        )
    }

    /**
     * Also called from detach. A second call only stops the timer again, since recorder is already
     * null.
     */
    fun cleanupRecorder() {
        recorder?.release()
        recorder = null
        viewModel.stopTimer()
    }

    fun handleScrolling(isScrolling: Boolean) {
        // When scrolling ends, PREVIEW comes back only if the motion layout is at its start state,
        // that is, not showing a recording.
        if (isScrolling) viewModel.updateRecorderUIState(BroadcastRecorderUIState.DISABLED) else {
            if (isScrolling || motionLayout.currentState != motionLayout.startState) return
            viewModel.updateRecorderUIState(BroadcastRecorderUIState.PREVIEW)
        }
    }

    // --------------------------------------------------------------------------------------------
    // VideoRecorder.RecorderListener

    override fun onRecorderStarted() {
        ActivityUtils.setKeepScreenOn(true)

        // When the view model's timer runs out, it stops the recording itself.
        viewModel.startTimer {
            stopRecording()
        }
    }

    override fun onRecorderStopped(details: RecordingSession.RecordingDetails?) {
        PlatformUtils.AssertMainThread()

        // A duplicate stop, or a stop after an error reset, is ignored here.
        if (viewModel.recorderUIState.value != BroadcastRecorderUIState.RECORDING) {
            log.info("Trying to stop a recorder that isn't recording")
            return
        }

        log.info("Finished capturing video for video reaction")

        // resetRecorder sets PREVIEW, so any later stop callback for this session returns early at
        // the check above.
        resetRecorder()

        val upload = viewModel.uploadableVideo?.upload
        if (upload != null) {
            // The thumbnail is made synchronously before the upload is queued, and only if the
            // video has an xid. The sent toast shows whenever an upload exists.
            upload.getVideo()?.xid?.let { xid ->
                ApplicationIntf.getImageManager()?.createThumbFromMp4Sync(xid)
                TransmissionManager.getInstance().upload(upload)
            }

            showMessageSentToast()
        }

        details?.let { safeDetails ->
            val durationMs = safeDetails.durationMs
            // The duration from the recording session is copied onto the video before update. With
            // null details, the video is updated without a new duration.
            viewModel.video?.durationMs = durationMs
        }
        viewModel.video?.update()

        // Cleared so the next recording starts without a leftover upload.
        viewModel.clearUploadableVideo()
    }

    override fun onRecorderError(error: StatusException?) {
        PlatformUtils.AssertMainThread()

        log.error("Error capturing video for video reaction", error)
        // Errors take the same path as a failed start: a toast, then a reset to preview.
        handleRecordError()
    }

    override fun onHdRecorderError(error: StatusException?) {
        // HD recorder events are ignored by this item.
        pass
    }

    override fun onHdRecorderStopped(videoFile: String) {
        pass
    }

    companion object {
        private const val DISABLED_RECORD_CENTER_ALPHA = 0.4f
        private const val ENABLED_RECORD_CENTER_ALPHA = 1.0f
    }
}
