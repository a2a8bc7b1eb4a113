/*
 * Drives a screen that records a video reply to one publisher's second. Repository flows for the
 * recipient user and the second are combined with local recording and camera-flip state into a
 * view entity. One-shot dismiss, toast and error events go out through an action flow.
 * createRecorder must run before startRecording, which creates a hidden reply message and records
 * into a file named from that message's video key. When the recorder reports a stop, the listener
 * unhides the message, uploads it and asks for a toast; destroyRecorder releases the recorder.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.rx.asFlow
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.StatusException
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.video.VideoQualityProfile
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer
import co.prisator.marcopolo.video.recorder.RecordingSession
import co.prisator.marcopolo.video.recorder.VideoRecorder
import co.prisator.hbmx.ContainerType
import co.prisator.marcopolo.ui.widgets.RecordButtonView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File

class SecondsPoloReplyRecorderViewModel(
    // Publisher is used when querying for the User
    private val publisherID: String,
    // Album is used when querying for the Second
    private val secondID: String,
    secondRepository: SecondRepositoryIntf = SecondRepository(),
    userRepository: UserRepositoryOrmliteIntf = UserRepositoryOrmlite(),
    private val conversationRepository: ConversationRepository = MPApplication.getInstance().appComponent.conversationRepository,
    private val messageRepository: MessageRepositoryIntf = MPApplication.getInstance().appComponent.messageRepository,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {
    /**
     * One-shot events for the view; ShowToast is followed by Dismiss once the view calls
     * toastCompleted.
     */
    sealed interface SecondsPoloReplyActions {
        object Dismiss : SecondsPoloReplyActions
        object ShowToast : SecondsPoloReplyActions
        class ReportError(exception: Exception) : SecondsPoloReplyActions
    }

    /**
     * Lazy because recipient, second and the state flows are declared further down and would still
     * be null if combine ran during construction. Nothing is emitted until all four flows have a
     * value, so a missing user or second keeps the screen empty.
     */
    val viewEntity: Flow<SecondsPoloReplyRecorderViewEntity> by lazy {
        combine(recipient, second, recordingInProgress, flipCameraSupported) { user, album, recording, canSwitchCameras ->
            SecondsPoloReplyRecorderViewEntity(
                recipientName = user.shortName,
                flipButtonVisibility = if (canSwitchCameras) {
                    // 0 is the value of View.VISIBLE.
                    0
                } else {
                    View.INVISIBLE
                },
                sentToastMessageResource = R.string.seconds_quick_reply_audio_sent_toast,
                recordButtonState = if (recording) {
                    RecordButtonView.Configuration.STOP
                } else {
                    RecordButtonView.Configuration.START
                }
            )
        }
    }

    private val _action: MutableActionStateFlow<SecondsPoloReplyActions> = MutableActionStateFlow()
    val action: ActionStateFlow<SecondsPoloReplyActions> = _action

    /**
     * Null results are dropped, so first() on these flows suspends until the repository yields a
     * non-null value.
     */
    private val second = secondRepository.getSecond(publisherID, secondID).filterNotNull()
    private val recipient = userRepository.getByXid(publisherID).filterNotNull()

    private val recordingInProgress = MutableStateFlow(false)
    /**
     * Starts true, so the flip button is shown unless this is set to false.
     */
    private val flipCameraSupported = MutableStateFlow(true)

    /**
     * Written in startRecording and read by the recorder listener when recording stops; both are
     * reached from viewModelScope.
     */
    private var message: Message? = null
    private var videoRecorder: VideoRecorder? = null

    fun onResume() {
        analyticTracker.track(AnalyticSchema.SecReply.PoloShow(secondID, publisherID))
    }

    fun createRecorder(renderer: CameraPreviewRenderer): Job =
        viewModelScope.launch {
            // The listener is attached before init() so no callback is missed.
            videoRecorder = VideoRecorder(renderer, VideoQualityProfile.MARCO_POLO, ContainerType.THREE_TRACK).apply {
                setListener(
                    object : VideoRecorder.RecorderListener {
                        override fun onHdRecorderStopped(pubVidId: String) {
                            // No-op
                        }

                        override fun onHdRecorderError(error: StatusException?) {
                            // No-op
                        }

                        override fun onRecorderStarted() {
                            // No-op
                        }

                        override fun onRecorderStopped(details: RecordingSession.RecordingDetails?) {
                            // Reset first so the button returns to START even when no message was
                            // stored.
                            this@SecondsPoloReplyRecorderViewModel.recordingInProgress.value = false
                            // The callback itself cannot suspend, so the follow-up work runs in a
                            // new coroutine.
                            viewModelScope.launch {
                                // Message is set in startRecording
                                message?.let {
                                    analyticTracker.track(
                                        AnalyticSchema.SecReply.PoloRecordDone(
                                            sxid = secondID,
                                            publisherId = publisherID,
                                            videoId = it.videoXID ?: "Unknown video XID",
                                            duration = details?.durationMs?.toInt() ?: 0
                                        )
                                    )
                                    // The reply was created HIDDEN; it becomes visible only after
                                    // recording finishes, and only then is it uploaded.
                                    messageRepository.updateHiddenState(it, Message.HiddenState.NOT_HIDDEN)

                                    TransmissionManager.getInstance().uploadVideo(it)
                                }
                                // Sent even when message is null, so the view still shows the
                                // toast and then dismisses.
                                _action.setEvent(SecondsPoloReplyActions.ShowToast)
                            }
                        }

                        override fun onRecorderError(error: StatusException?) {
                            // A null error, or one with no specific error, is logged as "Unknown
                            // Error", but ReportError is sent only for a non-null error.
                            val specificError = error?.toStatus()?.specificError ?: "Unknown Error"
                            analyticTracker.track(
                                AnalyticSchema.SecReply.PoloRecordError(
                                    sxid = secondID,
                                    publisherId = publisherID,
                                    error = specificError
                                )
                            )
                            error?.let { _action.setEvent(SecondsPoloReplyActions.ReportError(it)) }
                        }
                    }
                )
                init()
            }
        }

    /**
     * Setting the field to null makes later start and stop calls no-ops through the safe calls.
     */
    fun destroyRecorder(): Job =
        viewModelScope.launch {
            videoRecorder?.release()
            videoRecorder = null
        }

    fun startRecording(): Job =
        viewModelScope.launch {
            // Set before the suspending lookups below, so the button switches to STOP at once.
            // onRecorderStopped sets it back to false, as does a failed reply creation below.
            recordingInProgress.value = true

            // Suspends until the recipient row exists; the second.first() call below waits the
            // same way for the second.
            val recipient = recipient.first()
            val conversation = Conversation.queryOrCreateByRecipient(
                recipient,
                false,
                ConversationCreationLocation.SCRAPBOOK_CONVERSATION
            ).asFlow().first()

            // Throws if no user manager is available, which cancels this coroutine after the
            // button has already switched to STOP.
            val user = ApplicationIntf.getUserManager()!!.getCurrentUser()

            // The reply is created hidden until the recording has finished
            val msg = messageRepository.createSecondVideoReply(
                conversation = conversation!!,
                creator = user,
                hiddenState = Message.HiddenState.HIDDEN,
                second = second.first(),
                secondReplyType = SecondsReplyMessageType.POLO
            ) ?: run {
                // Without this reset the button would stay on STOP with nothing being recorded.
                recordingInProgress.value = false
                return@launch
            }
            val video = msg.video
            // The file lives in the app's private files directory, named by AppFileUtils from the
            // video key with ".mp4" appended.
            val file = File(MPApplication.getInstance().filesDir, AppFileUtils.getFilenameFromKey(video.key + ".mp4"))

            analyticTracker.track(
                AnalyticSchema.SecReply.PoloRecordStart(
                    sxid = secondID,
                    publisherId = publisherID,
                    videoId = video.xid
                )
            )

            // Stored before recording starts so onRecorderStopped can find the message to unhide
            // and upload.
            message = msg
            videoRecorder?.startRecording(file, video.xid)
        }

    fun stopRecording(): Job =
        viewModelScope.launch { videoRecorder?.stopRecording() }

    fun dismissRequested(): Job =
        viewModelScope.launch {
            // This launches a separate job that is not joined, so Dismiss can be sent before the
            // recorder has stopped.
            stopRecording()

            _action.setEvent(SecondsPoloReplyActions.Dismiss)
        }

    fun flipRequested(): Job =
        viewModelScope.launch {
            // Goes through the CameraManager singleton, not through videoRecorder.
            CameraManager.getInstance().flipCamera()
        }

    fun toastCompleted(): Job =
        viewModelScope.launch {
            // Called after the toast has been shown; closes the screen the same way
            // dismissRequested does.
            _action.setEvent(SecondsPoloReplyActions.Dismiss)
        }
}
