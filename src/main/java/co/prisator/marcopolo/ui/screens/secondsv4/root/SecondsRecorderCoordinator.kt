/*
 * Drives a camera recorder that captures fixed-length clips when the record button fires, saving
 * each as an MP4 in the given directory. Resume or visibility calls build a fresh recorder, and
 * pause, hide or destroy release it. A press names a file from a new XID, starts the recorder and
 * sets the recording flow to true. When the recorder reports it has started, a main-thread timer
 * stops it after the fixed length. The stopped or error callback then resets the button and clears
 * the flow, and on success hands the file to the listener.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import androidx.annotation.MainThread
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.log
import co.prisator.hbmx.ContainerType
import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SecondsRecorderViewV4Binding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderButtonView
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.XIDUtils
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.video.VideoQualityProfile
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.recorder.RecordingSession
import co.prisator.marcopolo.video.recorder.VideoRecorder
import android.widget.Toast
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SecondsRecorderCoordinator(
    recorderViewBinding: SecondsRecorderViewV4Binding,
    private val _filesDirectory: File,
    private val _listener: SecondsRecorderCoordinatorListener,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker,
    private val xidUtils: XIDUtils =
        MPApplication.getInstance().appComponent.xidUtils,
) : SecondsRecorderCoordinatorIntf {

    companion object {
        /**
         * Measured from the recorder's started callback, not from the button press, so time spent
         * starting up does not count toward the clip.
         */
        val SECOND_RECORDING_LENGTH: Duration = Duration.ofMillis(1500)
    }

    private val _recorderView: SecondsRecorderView =
        recorderViewBinding.recorderView

    private val _recordButton: SecondsRecorderButtonView =
        recorderViewBinding.recordButton

    /**
     * Replaced only by a resume that has camera permission.
     */
    private var _recorder: VideoRecorder? = null
    /**
     * Set on each record press and read when the recorder stops; it is not cleared afterwards.
     */
    private var _currentRecordingFile: File? = null
    /**
     * Holds the auto-stop timer scheduled in onRecorderStarted.
     */
    private var _recordingTimer: PlatformTimer? = null

    private val _isRecording = MutableStateFlow(false)
    /**
     * Read-only view of the flag, which only startRecording and the recorder callbacks write.
     */
    override val isRecording: Flow<Boolean>
        get() = _isRecording

    /**
     * Refreshed on every resume from the camera's flip support.
     */
    override val isCameraFlipEnabled = MutableStateFlow(false)

    // Declared before init so the delegate exists when the button listener is set
    private val secondsButtonListener
            by lazy {
                object : SecondsRecorderButtonView.Listener {
                    /**
                     * Always allows a press; startRecording itself handles a missing recorder.
                     */
                    override fun shouldStartRecording(): Boolean = true

                    override fun onStartRecording() {
                        startRecording()
                    }
                }
            }

    init {
        // Preview readiness is ignored; nothing here waits for it before recording.
        _recorderView.setPreviewReadyListener(object :
            SecondsRecorderView.OnPreviewListener {
            override fun onPreviewReady() {
                // NOOP
            }
        })

        _recordButton.setListener(secondsButtonListener)
    }

    fun onLifecycleResume() {
        // Without camera permission this is null and the previous recorder reference is kept, yet
        // the view is still enabled below.
        val recorder = createRecorder()
        if (recorder != null) {
            recorder.prepareForCamera()
            _recorderView.setProfile(recorder.profile)
            _recorder = recorder
        }
        isCameraFlipEnabled.value = CameraManager.getInstance().isFlipSupported
        _recorderView.enable()
    }

    fun onLifecyclePause() {
        _recorderView.disable()
        // The recorder is released but the field is not nulled, so startRecording still sees a
        // non-null reference until the next resume replaces it.
        _recorder?.release()
    }

    fun onLifecycleDestroy() {
        _recorderView.disable()
        _recorder?.release()
    }

    /**
     * Showing or hiding the recorder works exactly like a resume or pause, so each show builds a
     * new recorder.
     */
    fun onRecorderVisibilityChanged(recorderVisible: Boolean) {
        if (recorderVisible) {
            onLifecycleResume()
        } else {
            onLifecyclePause()
        }
    }

    @MainThread
    fun flipCamera() {
        CameraManager.getInstance().flipCamera()
    }

    private fun createRecorder(): VideoRecorder? {
        if (!PermissionsUtils.hasCameraPermissions) {
            return null
        }

        // The previous instance is released before a new one is built on the same preview
        // renderer.
        _recorder?.release()

        val previewRenderer = _recorderView.cameraPreviewRenderer

        // Flag order picks the profile: the debug flag wins over the H265 flag, with neither set
        // SECONDS_V3 is used, and every branch writes MP4.
        return if (FeatureManager.lcUseCustomVideoProfileDebug.get()) {
            VideoRecorder(
                previewRenderer,
                VideoQualityProfile.SECONDS_V3_DEBUG,
                ContainerType.MP4
            )
        } else if (FeatureManager.lcH265VideoEncoderAndroid.get()) {
            // H265 profile with SECONDS_V3 as fallback
            VideoRecorder(
                previewRenderer,
                VideoQualityProfile.SECONDS_H265,
                VideoQualityProfile.SECONDS_V3,
                ContainerType.MP4
            )
        } else {
            VideoRecorder(
                previewRenderer,
                VideoQualityProfile.SECONDS_V3,
                ContainerType.MP4
            )
        }.apply {
            // Every variant gets the same setup: silenced audio, the shared listener, then init.
            setSilenceAudio(true)
            setListener(recorderListener)
            init()
        }
    }

    private fun startRecording() {
        // With no recorder, for example after a resume without camera permission, the button is
        // reset and nothing is recorded, reported or tracked.
        if (_recorder == null) {
            _recordButton.reset()
            return
        }
        _listener.onStartRecord()

        val recordXid = xidUtils.createXID()
        val ext = ".mp4"
        // For example, an XID "abc" gives the key "abc.mp4", which AppFileUtils turns into the
        // stored filename.
        val fileName = AppFileUtils.getFilenameFromKey(recordXid + ext)
        _currentRecordingFile = File(_filesDirectory, fileName)

        _recorder?.startRecording(_currentRecordingFile, recordXid)

        // The flag goes true before the recorder confirms it started; the stopped or error
        // callback sets it back to false.
        _isRecording.value = true
        analyticTracker.track(AnalyticSchema.Sec.RecordStart)
    }

    /**
     * Only read by createRecorder, which never runs during construction; reading it from init
     * would find its delegate not yet created, since it is declared after init.
     */
    private val recorderListener
            by lazy {
                object : VideoRecorder.RecorderListener {
                    override fun onRecorderStarted() {
                        PlatformUtils.AssertMainThread()

                        // The callback cancels its own stored timer and then stops the recorder,
                        // which leads to onRecorderStopped.
                        _recordingTimer = PlatformTimer().also { timer ->
                            timer.scheduleOnMain({
                                _recordingTimer?.cancel()
                                _recorder?.stopRecording()
                            }, SECOND_RECORDING_LENGTH)
                        }
                    }

                    override fun onRecorderStopped(details: RecordingSession.RecordingDetails) {
                        PlatformUtils.AssertMainThread()

                        log.info("Finished capturing video for new Second")
                        // The file goes to the listener only if a record press set one; the button
                        // reset and flag clear happen either way.
                        _currentRecordingFile?.let { recordingFile ->
                            _listener.onSecondRecorded(recordingFile)
                        }

                        _recordButton.reset()

                        _isRecording.value = false
                    }

                    override fun onRecorderError(error: StatusException) {
                        PlatformUtils.AssertMainThread()

                        // Reports the specific error from the status to analytics.
                        analyticTracker.track(
                            AnalyticSchema.Sec.RecordError(error.toStatus().specificError)
                        )

                        // The error alert and toast appear only when an activity is current; the
                        // button reset and flag clear below run regardless.
                        MPApplication.getInstance().currentActivity?.also { activity ->
                            val titleId = activity.getString(R.string.recorder_notification_title_error)
                            val messageId = activity.getString(R.string.recorder_notification_record_error)
                            Analytics.instance?.errorAlert(titleId, messageId, error)
                            val toast = Toast(activity)
                            toast.makeTextMultiLine(activity.layoutInflater, titleId, messageId).show()
                        }

                        _recordButton.reset()

                        _isRecording.value = false
                    }

                    override fun onHdRecorderStopped(videoFile: String) {
                        // HD recorder events are ignored by this coordinator.
                        pass
                    }

                    override fun onHdRecorderError(error: StatusException) {
                        pass
                    }
                }
            }
}
