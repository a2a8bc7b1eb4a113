/*
 * View model for a screen that records a private video reply in a broadcast conversation. The
 * owner and co-owner names, taken from the conversation and its users, feed LiveData chains that
 * build the title, notice and prompt strings. The single recorder UI state drives the recording,
 * enabled, progress and scrim flags. While recording, a CountDownTimer started by startTimer
 * updates the progress and second counters until it finishes or stopTimer cancels it.
 * startRecording creates a VideoResponse to the latest message and, on the main thread, stores the
 * video and hands its local file to the caller.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import android.os.CountDownTimer
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepositoryIntf
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.video.camera.CameraManager
import java.io.File
import java.util.concurrent.TimeUnit
import unnamed.BroadcastPrivateMessageConfig

class BroadcastPrivateMessagesRecorderViewModel(
    private val conversationValue: Conversation,
    private val resourceProvider: ResourceProviderIntf,
    private val conversationUserRepository: ConversationUserRepositoryIntf
) {
    /**
     * Wraps a recorded response so callers can delete it locally or get an upload for it without
     * holding the VideoResponse itself.
     */
    interface UploadableVideo {
        fun delete(reason: TxCancelReason)
        val upload: TransmissionManager.VideoUpload?
        val video: Video?
    }

    /**
     * Holds at most one timer, because startTimer cancels any existing one first. After onFinish
     * it still refers to the finished timer until stopTimer or the next startTimer.
     */
    private var _recordingTimer: CountDownTimer? = null
    private var _response: VideoResponse? = null

    /**
     * Recording limit in milliseconds, kept as a Double so onTick's progress division is done in
     * floating point.
     */
    val duration: Double = BroadcastPrivateMessageConfig.duration.toMillis().toDouble()
    /**
     * Full timer length in milliseconds: the recording limit plus the extra allowance that follows
     * it.
     */
    val durationWithExtra =
        BroadcastPrivateMessageConfig.duration.toMillis() + BroadcastPrivateMessageConfig.extraTime.toMillis()

    private val _recordProgress = MutableLiveData(0)
    private val _secondsRecorded = MutableLiveData(0L)
    private val _secondsRemaining = MutableLiveData(durationWithExtra)
    private val _recorderUIState = MutableLiveData(BroadcastRecorderUIState.PREVIEW)
    private val _hasRecordedSinceOpen = MutableLiveData(false)

    val recordProgress: LiveData<Int?>
        get() = _recordProgress

    val secondsRecorded: LiveData<Long?>
        get() = _secondsRecorded

    val secondsRemaining: LiveData<Long?>
        get() = _secondsRemaining
    val recorderUIState: LiveData<BroadcastRecorderUIState>
        get() = _recorderUIState

    /**
     * Enum constants are singletons, so the identity check equals an equality check. Repeating the
     * same state sets nothing, so observers are not notified again.
     */
    fun updateRecorderUIState(state: BroadcastRecorderUIState) {
        if (recorderUIState.value !== state) {
            _recorderUIState.value = state
        }
    }

    fun resetRecordProgress() {
        _recordProgress.value = 0
    }

    val conversation: LiveData<Conversation?> by lazy {
        conversationValue.updateFlow.asLiveData()
    }
    val conversationUsers: LiveData<List<ConversationUser>> by lazy {
        conversationUserRepository.getConversationUsers(conversationValue)
    }
    /**
     * The first conversation user whose role is COOWNER, or null if there is none. A null list or
     * element throws.
     */
    val coowner: LiveData<User?> by lazy {
        conversationUsers.map { list: List<ConversationUser?>? ->
            list!!.firstOrNull { it!!.role === ConversationUserRole.COOWNER }?.user
        }
    }
    val owner: LiveData<User?> by lazy {
        conversation.map { it: Conversation? ->
            it?.broadcastOwner
        }
    }
    /**
     * A missing owner or first name becomes an empty string, so the formatted strings below never
     * receive null.
     */
    private val ownerFirstName: LiveData<String?> by lazy {
        owner.map { it: User? ->
            it?.firstName ?: ""
        }
    }
    private val coownerFirstName: LiveData<String?> by lazy {
        coowner.map { it: User? ->
            it?.firstName ?: ""
        }
    }
    /**
     * switchMap on the co-owner name and map on the owner name rebuild the title when either
     * changes. A co-owner name such as "Ann" picks the two-name format, while an empty one (no
     * co-owner) picks the owner-only format.
     */
    val title: LiveData<String?> by lazy {
        coownerFirstName.switchMap { coOwnerFirstName: String? ->
            ownerFirstName.map { ownerFirstName: String? ->
                if (coOwnerFirstName!!.isNotEmpty()) {
                    resourceProvider.stringResource(
                        R.string.broadcast_bottom_sheet_message_owner_coowner,
                        ownerFirstName,
                        coOwnerFirstName
                    )
                } else {
                    resourceProvider.stringResource(
                        R.string.broadcast_bottom_sheet_message_owner,
                        ownerFirstName
                    )
                }
            }
        }
    }
    val privacyNoticeText: LiveData<String> by lazy {
        coownerFirstName.switchMap { coOwnerFirstName: String? ->
            ownerFirstName.map { ownerFirstName: String? ->
                if (coOwnerFirstName!!.isNotEmpty()) {
                    resourceProvider.stringResource(
                        R.string.broadcast_private_message_coowner_notice_fmt,
                        ownerFirstName,
                        coOwnerFirstName
                    )
                } else {
                    resourceProvider.stringResource(
                        R.string.broadcast_private_message_notice_fmt,
                        ownerFirstName
                    )
                }
            }
        }
    }
    val recordPrompt: LiveData<String> by lazy {
        ownerFirstName.map { ownerFirstName: String? ->
            resourceProvider.stringResource(
                R.string.broadcast_private_message_prompt,
                ownerFirstName
            )
        }
    }
    val hideCoowner: LiveData<Boolean> by lazy {
        coowner.map { x: User? ->
            x == null
        }
    }
    /**
     * The prompt shows only when not recording and nothing has been recorded since the screen
     * opened. Once startRecording succeeds it stays hidden for the life of this object.
     */
    val showRecordPrompt: LiveData<Boolean> by lazy {
        _hasRecordedSinceOpen.switchMap { hasRecordedSinceOpen: Boolean ->
            recorderUIState.map {
                it != BroadcastRecorderUIState.RECORDING && !hasRecordedSinceOpen
            }
        }
    }
    val isRecording: LiveData<Boolean> by lazy {
        recorderUIState.map { uiState: BroadcastRecorderUIState ->
            uiState === BroadcastRecorderUIState.RECORDING
        }
    }
    val recordButtonEnabled: LiveData<Boolean> by lazy {
        recorderUIState.map { uiState: BroadcastRecorderUIState ->
            uiState !== BroadcastRecorderUIState.DISABLED
        }
    }
    val showProgressBar: LiveData<Boolean> by lazy {
        recorderUIState.map { uiState: BroadcastRecorderUIState ->
            uiState === BroadcastRecorderUIState.RECORDING
        }
    }
    val showRecorderDisabledScrim: LiveData<Boolean> by lazy {
        recorderUIState.map { uiState: BroadcastRecorderUIState ->
            uiState === BroadcastRecorderUIState.DISABLED
        }
    }
    var uploadableVideo: UploadableVideo? = null
        private set
    var video: Video? = null
        private set
    /**
     * Computed once on first access, so startRecording keeps replying to the same message for the
     * life of this object.
     */
    val latestMessage: Message? by lazy {
        conversationValue.latestMessage(true)
    }

    fun clearUploadableVideo() {
        uploadableVideo = null
    }

    @MainThread
    fun startTimer(completion: () -> Unit) {
        PlatformUtils.AssertMainThread()
        if (_recordingTimer != null) {
            stopTimer()
        }

        // Ticks about every 16 ms for the whole duration plus extra time.
        _recordingTimer = object : CountDownTimer(durationWithExtra, 16) {
            override fun onTick(millisUntilFinished: Long) {
                // Example with a 30 s duration and 5 s extra, at 20000 ms left: recorded = 15000,
                // progress = 0.5, elapsedTime = 15000 ms, recordedTime = 15 s. During the extra
                // time, progress goes above 1 and elapsedTime goes beyond duration.
                val recorded = durationWithExtra - millisUntilFinished
                val recordedProgress = recorded / duration
                val elapsedTime = (duration * recordedProgress).toInt()

                val timeRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                val recordedTime = TimeUnit.MILLISECONDS.toSeconds((duration * recordedProgress).toLong())

                // Progress is published in milliseconds, not as a percentage.
                _recordProgress.value = elapsedTime

                // Updates only when the whole-second value changes, so observers are not woken on
                // every 16 ms tick.
                if (secondsRecorded.value != recordedTime) _secondsRecorded.value = recordedTime
                // The remaining-time counter updates only once the time left is within the
                // extra-time window, measured in whole seconds.
                if (secondsRemaining.value != timeRemaining && timeRemaining <= BroadcastPrivateMessageConfig.extraTime.seconds) {
                    _secondsRemaining.value = timeRemaining
                }
            }

            // Runs the caller's completion once the full time runs out. It does not run after
            // stopTimer cancels the timer.
            override fun onFinish() {
                completion()
            }
        }.also { it.start() }
    }

    @MainThread
    fun stopTimer() {
        _recordingTimer?.cancel()
        _recordingTimer = null
    }

    /**
     * Fails at once when there is no latest message or when create returns null. Otherwise the
     * outcome arrives in the main-thread completion, which either invokes onSuccess with the local
     * file, the video xid and the response, or invokes onFailure when the response has no video.
     */
    fun startRecording(
        onSuccess: (video: File, videoXid: String, response: VideoResponse) -> Unit,
        onFailure: () -> Unit
    ) {
        val message = latestMessage
        if (message != null) {
            val result = VideoResponse.create(
                message,
                ApplicationIntf.getUserManager()!!.getCurrentUser()!!,
                MPApplication.getInstance().environment!!.getServerTime(),
                false,
                true
            ).completeOnMain {
                // The response, its video and the uploadable wrapper are stored before the
                // null-video check, so they are set even when onFailure follows.
                _response = it
                video = it!!.video
                uploadableVideo = object : UploadableVideo {
                    override val video: Video?
                        get() = it.video

                    // Each read builds a new VideoUpload around the response.
                    override val upload: TransmissionManager.VideoUpload
                        get() = TransmissionManager.VideoUpload(it)

                    // Local delete keyed by the response xid, together with the message it replied
                    // to.
                    override fun delete(reason: TxCancelReason) {
                        VideoResponse.localDelete(it.xid, message, reason)
                    }
                }


                // Local copy lets the nullable property be smart-cast inside the check.
                val video = video
                if (video != null) {
                    _hasRecordedSinceOpen.value = true
                    // Marks the camera as required, and marks the session as recorded so the
                    // record prompt hides.
                    CameraManager.getInstance().setCameraRequired(true)
                    val filename =
                        AppFileUtils.getFilenameFromKey(video.key + ".mp4")
                    val file = File(MPApplication.getInstance().filesDir, filename)
                    onSuccess.invoke(file, video.xid, it)
                } else {
                    onFailure.invoke()
                }
            }
            if (result == null) {
                onFailure.invoke()
            }
        } else {
            onFailure.invoke()
        }
    }
}
