/*
 * Drives playback of one private broadcast video response. load fetches the response by its id,
 * starts a download or thumbnail generation depending on the video's download state, publishes the
 * response and its acknowledged flag, sets up analytics, and then calls play to emit a playback
 * URI. The view reports back through onVideoStarted and onVideoStopped, which toggle the playing
 * flag and start or stop polling the player position. On stop, a response from another user that
 * is still unwatched is also marked as watched. Display texts are lazy LiveData chains derived
 * from the response, its conversation, and that conversation's owner and co-owner.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.log
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.R
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.getCurrentUser

import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.util.Locale
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class BroadcastPrivateMessagePlayerViewModel(
    private val resourceProvider: ResourceProviderIntf
) : ViewModel() {

    /**
     * Construction throws a NullPointerException when there is no user manager or no current user.
     */
    val currentUser: User = ApplicationIntf.getUserManager()?.getCurrentUser()!!
    private var _analytics: BroadcastAnalytics? = null
    /**
     * Polls the player position while a video plays; it is null when nothing is being polled.
     */
    private var _playbackProgressSubscription: Subscription? = null

    private val _videoResponse = MutableLiveData<VideoResponse>()
    private val _uri = MutableLiveData<String>()
    /**
     * Starts as false so that the first play() call emits a URI.
     */
    private val _isPlaying = MutableLiveData<Boolean>(false)
    private val _position = MutableLiveData<Long>()
    private val _duration = MutableLiveData<Long>()
    private val _loveIt = MutableLiveData<Boolean>()

    val conversation: LiveData<Conversation?> by lazy {
        videoResponse.map { it.message?.conversation }
    }

    val broadcastOwner: LiveData<User?> by lazy {
        conversation.map { it?.broadcastOwner }
    }

    /**
     * Takes the first conversation user with the COOWNER role, and is null when there is none or
     * no conversation.
     */
    private val broadcastCoowner: LiveData<User?> by lazy {
        conversation.map {
            it?.conversationUsers
                ?.firstOrNull { it.role == ConversationUserRole.COOWNER }
                ?.user
        }
    }

    /**
     * Nested switchMap re-evaluates whenever the co-owner, the owner or the response changes. All
     * three derive from videoResponse, so nothing is emitted until load publishes a response.
     */
    val messageTimeText: LiveData<String> by lazy {
        broadcastCoowner.switchMap { coowner ->
            broadcastOwner.switchMap { owner ->
                videoResponse.map { getMessageTimeText(it, owner, coowner) }
            }
        }
    }

    /**
     * Gives an empty string when loveIt is false. Otherwise the string is formatted with the
     * owner's short name, which is empty when there is no owner.
     */
    val lovedItText: LiveData<String> by lazy {
        broadcastOwner.switchMap { user ->
            loveIt.map { showText ->
                if (showText) {
                    resourceProvider.stringResource(
                        R.string.broadcast_loved_it_fmt,
                        user?.shortName ?: ""
                    )
                } else ""
            }
        }
    }

    /**
     * Shown only when the text is non-empty and the current user is a broadcast viewer or invitee.
     */
    val lovedItTextShouldShow: LiveData<Boolean> by lazy {
        lovedItText.switchMap { text ->
            conversation.map { text.isNotEmpty() && it?.isCurrentUserBroadcastViewerOrInvitee() == true }
        }
    }

    /**
     * The progress bar follows the playing state, while the replay button and scrim show only when
     * playback is stopped.
     */
    val progressBarVisible: LiveData<Boolean> by lazy { isPlaying }
    val replayButtonVisible: LiveData<Boolean> by lazy { isPlaying.map { !it } }
    val playerScrimVisible: LiveData<Boolean> by lazy { isPlaying.map { !it } }

    /**
     * Uses the co-owner format when a co-owner exists, passing the owner's first name and then the
     * co-owner's.
     */
    val privateMessageNoticeText: LiveData<String> by lazy {
        broadcastCoowner.switchMap { user ->
            broadcastOwner.map { user2 ->
                if (user != null) {
                    resourceProvider.stringResource(
                        R.string.broadcast_private_message_coowner_notice_fmt,
                        user2?.firstName ?: "",
                        user.firstName ?: ""
                    )
                } else {
                    resourceProvider.stringResource(
                        R.string.broadcast_private_message_notice_fmt,
                        user2?.firstName ?: ""
                    )
                }
            }
        }
    }

    /**
     * Returns an empty string when there is no owner. For example, a response created on a Tuesday
     * at 15:05 local time yields "Tue" and "3:05 PM", which are inserted after the names.
     */
    private fun getMessageTimeText(
        videoResponse: VideoResponse,
        owner: User?,
        coowner: User?
    ): String {
        val createdAt = videoResponse.createdAt.atZone(ZoneId.systemDefault())
        return createdAt?.let {
            val userStr = owner?.let {
                val date = DAY_FMT.format(createdAt)
                val time = TIME_FMT.format(createdAt)
                if (coowner != null) {
                    resourceProvider.stringResource(
                        R.string.broadcast_sent_to_with_coowner,
                        it.firstName ?: "",
                        coowner.firstName ?: "",
                        date,
                        time
                    )
                } else {
                    resourceProvider.stringResource(
                        R.string.broadcast_sent_to,
                        it.firstName ?: "",
                        date,
                        time
                    )
                }
            }
            userStr
        } ?: ""
    }

    /**
     * Reads the current value synchronously, without going through a distinct wrapper.
     */
    val videoResponseValue: VideoResponse? get() = _videoResponse.value

    /**
     * Each access builds a new distinctUntilChanged LiveData, so an observer must keep the
     * instance it subscribed to.
     */
    val videoResponse: LiveData<VideoResponse> get() = _videoResponse.distinctUntilChanged()
    val uri: LiveData<String> get() = _uri.distinctUntilChanged()
    val isPlaying: LiveData<Boolean> get() = _isPlaying.distinctUntilChanged()
    val position: LiveData<Long> get() = _position.distinctUntilChanged()
    val duration: LiveData<Long> get() = _duration.distinctUntilChanged()
    val loveIt: LiveData<Boolean> get() = _loveIt.distinctUntilChanged()
    val analytics: BroadcastAnalytics? get() = _analytics

    /**
     * Does nothing when no response matches the id.
     */
    fun load(videoResponseXID: String) {
        VideoResponse.queryByXid(videoResponseXID).completeOnMain { videoResponse ->
            if (videoResponse != null) {
                val video = videoResponse.video
                if (video != null) {
                    when (video.videoDownloadState) {
                        // A null download status is treated as success, and a thumbnail is
                        // generated from the downloaded MP4 if none is ready yet.
                        VideoDownloadState.READY, VideoDownloadState.PREPPED -> {
                            TransmissionManager.getInstance().download(
                                video.createMP4DownloadRequest(null)
                            ) { status ->
                                if (status == null) {
                                    // might need to generate the image
                                    if (!video.isLocalThumbReady) {
                                        ApplicationIntf.getImageManager()?.createThumbFromMp4(
                                            video.xid
                                        )
                                    }
                                }
                            }
                        }
                        // The file is already local or its state is unknown, so only a missing
                        // thumbnail is created.
                        VideoDownloadState.COMPLETE, null -> {
                            if (!video.isLocalThumbReady) {
                                ApplicationIntf.getImageManager()?.createThumbFromMp4(video.xid)
                            }
                        }
                    }
                }
                // Must be set before play(), which reads the video from this value.
                _videoResponse.value = videoResponse
                _loveIt.value = videoResponse.acknowledged
                val message = videoResponse.message
                if (message != null) {
                    // Requires a message to carry a conversation.
                    val conversation = message.conversation!!
                    _analytics = BroadcastAnalytics(conversation)

                    // Play analytics are sent only when the viewer owns or co-owns the broadcast.
                    if (conversation.isCurrentUserBroadcastOwnerOrCoowner()) {
                        _analytics?.activityResponsePlay(videoResponseXID, videoResponse.creator?.xid)
                    }
                }

                play()
            }
        }
    }

    /**
     * Ignored while already playing. Otherwise it emits the loaded video's playback URL, and does
     * nothing if no video is loaded.
     */
    fun play() {
        if (_isPlaying.value != true) {
            _videoResponse.value?.video?.let { video ->
                updateUri(video.playbackURL)
            }
        }
    }

    fun play(uri: String) {
        if (_isPlaying.value == true) return

        updateUri(uri)
    }

    /**
     * Called by the view once the player starts, supplying the total duration and a callback that
     * reads the current position.
     */
    fun onVideoStarted(duration: Long, positionProvider: () -> Long) {
        updateIsPlaying(true)
        subscribeToProgress(duration, positionProvider)
    }

    /**
     * Marks the response watched only if another user created it and it is still unwatched. The
     * local flag is saved first, then the data layer and analytics are told.
     */
    fun onVideoStopped() {
        _videoResponse.value?.let { response ->
            if (response.creator != ApplicationIntf.getUserManager()?.getCurrentUser() && response.unwatched) {
                response.unwatched = false
                response.update()

                ApplicationIntf.getDataLayer()?.messageOps?.markVideoResponseAsWatched(response)
                _analytics?.responseViewed(response.xid)
            }
        }

        // Clears the playing flag and URI, and resets the position to 0 through
        // unsubscribeFromProgress.
        updateIsPlaying(false)
        updateUri(null)
        unsubscribeFromProgress()
    }

    /**
     * When no response is loaded, neither callback is invoked.
     */
    fun deleteVideoResponse(onComplete: () -> Unit, onError: () -> Unit) {
        _videoResponse.value?.let { response ->
            _analytics?.responseRecordDelete(response.xid)
            VideoResponse.delete(response).completeOnMain {
                // A null result means the delete succeeded.
                if (it == null) {
                    onComplete()
                } else {
                    _analytics?.responseDeleteFailed(response.xid)
                    onError()
                }
            }
        }
    }

    private fun updateIsPlaying(isPlaying: Boolean) {
        _isPlaying.value = isPlaying
    }

    private fun updateUri(uri: String?) {
        _uri.value = uri
    }

    private fun updateDuration(duration: Long) {
        _duration.value = duration
    }

    private fun subscribeToProgress(duration: Long, positionProvider: () -> Long) {
        // Cancels any earlier poll first, so that at most one poll runs at a time.
        unsubscribeFromProgress()
        updateDuration(duration)
        // Samples the position every 16 ms on the main thread, which is about 60 updates a second.
        // Errors are logged and end the poll.
        _playbackProgressSubscription = Observable.interval(
            PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ _position.value = positionProvider() }, { error ->
            this.log.error("Failed to observe playback progress ${error.message}")
        })
    }

    private fun unsubscribeFromProgress() {
        // Resets the position so that a stopped player shows 0.
        _position.value = 0
        _playbackProgressSubscription?.unsubscribe()
        _playbackProgressSubscription = null
    }

    /**
     * Only cancels the poll, because LiveData needs no cleanup here.
     */
    override fun onCleared() {
        _playbackProgressSubscription?.unsubscribe()
        _playbackProgressSubscription = null
        super.onCleared()
    }

    private companion object {
        /**
         * US-locale patterns: "EEE" gives an abbreviated weekday and "h:mm a" gives 12-hour time
         * with AM or PM.
         */
        val DAY_FMT = DateTimeFormatterBuilder()
            .appendPattern("EEE")
            .toFormatter(Locale.US)
        val TIME_FMT = DateTimeFormatterBuilder()
            .appendPattern("h:mm a")
            .toFormatter(Locale.US)
        private const val PROGRESS_INTERVAL_MS: Long = 16
    }
}
