/*
 * Holds the state of a screen that plays one broadcast video response. load queries the response
 * by xid and, in its completion callback, starts a download when needed, fills the LiveData fields
 * and calls play, which publishes a uri for the view. The view then reports onVideoStarted and
 * onVideoStopped, which toggle isPlaying and start or stop polling the player position every 16
 * ms. onLoveIt and deleteVideoResponse act on the loaded response and report to the analytics
 * object that load creates.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.datalayer.video.data.VideoDownloadState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import co.prisator.marcopolo.R
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.VariadicString
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.pass

import java.util.Locale
import java.util.concurrent.TimeUnit

import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class BroadcastVideoResponsePlaybackViewModel : ViewModel() {

    companion object {
        /**
         * Both formatters are fixed to Locale.US, so the text is English whatever the device
         * locale; a response at 14:05 on a Tuesday gives "Tue" and "2:05 PM".
         */
        private val DAY_FMT = DateTimeFormatterBuilder().appendPattern("EEE").toFormatter(Locale.US)
        private val TIME_FMT = DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter(Locale.US)
    }

    /**
     * Set in load only when the response has a message; while null, every analytics call below is
     * skipped.
     */
    private var _analytics: BroadcastAnalytics? = null
    private var _playbackProgressSubscription: Subscription? = null

    private val _videoResponse = MutableLiveData<VideoResponse>()
    /**
     * Each read of this getter builds a new distinctUntilChanged wrapper, so an observer should
     * read it once and keep that instance.
     */
    val videoResponse get() = _videoResponse.distinctUntilChanged()

    private val _videoResponseCreator = MutableLiveData<User>()
    val videoResponseCreator get() = _videoResponseCreator.distinctUntilChanged()

    val talkToButtonText: LiveData<VariadicString?>
        get() = videoResponseCreator.map {
            // A null creator gives null button text rather than a string.
            if (it != null) VariadicString(R.string.broadcast_talk_to_fmt, it.shortName) else null
        }

    /**
     * Maps the raw source, not the distinct wrapper; a null creator maps to false.
     */
    val isCurrentUserVideoResponseCreator: LiveData<Boolean> get() = _videoResponseCreator.map {
        it?.isCurrentUser ?: false
    }

    private val _videoResponseCreatorName = MutableLiveData<String>()
    val videoResponseCreatorName get() = _videoResponseCreatorName.distinctUntilChanged()

    private val _messageTimeText = MutableLiveData<VariadicString>()
    val messageTimeText get() = _messageTimeText.distinctUntilChanged()

    private val _uri = MutableLiveData<String?>()
    val uri get() = _uri.distinctUntilChanged()

    private val _isPlaying = MutableLiveData(false)
    val isPlaying get() = _isPlaying.distinctUntilChanged()

    private val _position = MutableLiveData<Long>()
    val position get() = _position.distinctUntilChanged()

    private val _duration = MutableLiveData<Long>()
    val duration get() = _duration.distinctUntilChanged()

    private val _privateMessageNotice = MutableLiveData<VariadicString>()
    /**
     * Unlike its neighbours, this is exposed without distinctUntilChanged, so repeated equal
     * values still reach observers.
     */
    val privateMessageNotice: LiveData<VariadicString> get() = _privateMessageNotice

    private val _loveIt = MutableLiveData<Boolean>()
    val loveIt get() = _loveIt.distinctUntilChanged()

    /**
     * When the query yields null the callback does nothing, and every field keeps its previous
     * value.
     */
    fun load(videoResponseXID: String) {
        VideoResponse.queryByXid(videoResponseXID).completeOnMain { videoResponse ->
            if (null != videoResponse) {

                // start the download if the video isn't fetched yet
                videoResponse.video?.let { video ->
                    when (video.videoDownloadState) {
                        // READY and PREPPED start an MP4 download; COMPLETE and a null state leave
                        // the video as it is.
                        VideoDownloadState.READY, VideoDownloadState.PREPPED ->
                            TransmissionManager.getInstance().download(video.createMP4DownloadRequest(null))
                        VideoDownloadState.COMPLETE -> pass
                        null -> pass
                    }
                }

                _videoResponse.value = videoResponse

                _loveIt.value = videoResponse.acknowledged

                _videoResponseCreator.value = videoResponse.creator

                // The current user is shown as "You"; with no creator the name becomes null.
                _videoResponseCreatorName.value =
                    videoResponse.creator?.let {
                        if (it.isCurrentUser) "You" else it.shortName
                    }

                // The analytics object and the private-message notice are set only when the
                // response has a message.
                videoResponse.message?.let { message ->
                    _analytics = BroadcastAnalytics(message.conversation)

                    // name the other side of the private conversation
                    (if (message.conversation.broadcastOwner?.isCurrentUser == true)
                        videoResponse.creator?.shortName
                    else {
                        message.conversation.broadcastOwner?.shortName
                    })?.also {
                        _privateMessageNotice.value = VariadicString(R.string.broadcast_private_message_notice_fmt, it)
                    }
                }

                (videoResponse.createdAt.atZone(ZoneId.systemDefault()))?.also {
                    val dayText = DAY_FMT.format(it)
                    val timeText = TIME_FMT.format(it)

                    if (videoResponse.creator?.isCurrentUser == true) {
                        _messageTimeText.value =
                            VariadicString(R.string.broadcast_message_sent_at_fmt, dayText, timeText)
                    }
                    else {
                        _messageTimeText.value =
                            VariadicString(R.string.broadcast_message_received_at_fmt, dayText, timeText)
                    }
                }

                // Called last because play reads _videoResponse, which must already hold this
                // response.
                play()
            }
        }
    }

    fun play() {
        // While playing, the uri is not published again.
        if (_isPlaying.value == true)
            return

        // Prefers the MP4 URL and falls back to the local path; with no video the uri becomes
        // null.
        _uri.value = _videoResponse.value?.video?.let { it.mP4VideoURL ?: it.localPath }
    }

    fun onVideoStarted(duration: Long, positionProvider: () -> Long) {
        _isPlaying.value = true

        subscribeToProgress(duration, positionProvider)
    }

    fun onVideoStopped() {
        _isPlaying.value = false
        // Clearing the uri lets the next play emit the same string again, since the uri getter
        // drops repeated equal values.
        _uri.value = null

        unsubscribeFromProgress()
    }

    fun onLoveIt() {
        // Once true, further taps do nothing, so the acknowledgement is sent at most once; if the
        // loaded response was already acknowledged, none is sent.
        if (_loveIt.value != true) {
            _loveIt.value = true

            _videoResponse.value?.let { videoResponse ->
                videoResponse.sendAcknowledgement()

                videoResponse.video?.xid?.also {
                    _analytics?.activityResponseAcknowledge(it)
                }
            }
        }
    }

    fun deleteVideoResponse(onComplete: () -> Unit, onError: () -> Unit) {
        // Returns without calling either callback when nothing is loaded.
        val videoResponse = _videoResponse.value ?: return
        _analytics?.responseRecordDelete(videoResponse.xid)
        VideoResponse.delete(videoResponse).completeOnMain { status ->
            if (status == null) {
                onComplete()
            }
            else {
                _analytics?.responseDeleteFailed(videoResponse.xid)
                onError()
            }
        }
    }

    private fun subscribeToProgress(duration: Long, positionProvider: () -> Long) {
        // Cancels any earlier interval first so that two pollers never update the position at
        // once.
        unsubscribeFromProgress()
        _duration.value = duration
        // Polls roughly sixty times a second and delivers each position on the main thread.
        _playbackProgressSubscription =
            Observable.interval(16, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _position.value = positionProvider()
                },{
                    log.error("Failed to observe playback progress ${it.message}")
                })
    }

    private fun unsubscribeFromProgress() {
        // The position is reset to 0 on every unsubscribe, including the one at the start of each
        // subscribe.
        _position.value = 0
        _playbackProgressSubscription?.unsubscribe()
        _playbackProgressSubscription = null
    }

    override fun onCleared() {
        // Only cancels the polling; the LiveData values are left as they are.
        _playbackProgressSubscription?.unsubscribe()
        _playbackProgressSubscription = null
        super.onCleared()
    }
}
