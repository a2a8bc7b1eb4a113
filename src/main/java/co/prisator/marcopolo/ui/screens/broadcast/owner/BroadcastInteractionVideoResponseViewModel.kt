/*
 * Holds the playback state for one video response shown to a broadcast owner and exposes it as
 * LiveData. load() fetches the response by its XID, starts an MP4 download when the video is not
 * yet complete, fills the creator and love-it values, and then calls play(), which publishes a
 * URI. The view reports back through onVideoStarted and onVideoStopped. These start and stop a 16
 * ms ticker that copies the player position into _position. onLoveIt sends an acknowledgement only
 * while _loveIt is not already true.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.User
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.pass
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

internal class BroadcastInteractionVideoResponseViewModel : ViewModel() {

    private val _videoResponse = MutableLiveData<VideoResponse>()
    private val _creator = MutableLiveData<User>()
    private val _uri = MutableLiveData<String?>()
    private val _isPlaying = MutableLiveData<Boolean>()
    private val _position = MutableLiveData<Long>()
    private val _duration = MutableLiveData<Long>()
    private val _loveIt = MutableLiveData<Boolean>()

    private var _analytics: BroadcastAnalytics? = null
    private var _playbackProgressSubscription: Subscription? = null

    /**
     * Returns the current value rather than LiveData, so it is null until load() has delivered a
     * response.
     */
    fun getCreator(): User? {
        return _creator.value
    }

    /**
     * Each getter wraps its source in distinctUntilChanged, so observers skip a value equal to the
     * last one; every call builds a new wrapper.
     */
    fun getUri(): LiveData<String?> {
        return _uri.distinctUntilChanged()
    }

    fun isPlaying(): LiveData<Boolean> {
        return _isPlaying.distinctUntilChanged()
    }

    fun getPosition(): LiveData<Long> {
        return _position.distinctUntilChanged()
    }

    fun getDuration(): LiveData<Long> {
        return _duration.distinctUntilChanged()
    }

    fun getLoveIt(): LiveData<Boolean> {
        return _loveIt.distinctUntilChanged()
    }

    fun load(videoResponseXID: String) {
        VideoResponse.queryByXid(videoResponseXID).completeOnMain { vr ->
            if (vr == null) {
                return@completeOnMain
            }
            vr.video?.let { video ->
                when (video.getVideoDownloadState()) {
                    VideoDownloadState.READY,
                    VideoDownloadState.PREPPED -> TransmissionManager.getInstance().download(video.createMP4DownloadRequest(null))
                    VideoDownloadState.COMPLETE -> pass
                    null -> pass
                }
            }

            _videoResponse.value = vr
            _loveIt.value = vr.acknowledged
            _creator.value = vr.creator
            vr.message?.let {
                _analytics = BroadcastAnalytics(it.conversation)
            }

            play()
        }
    }

    fun play() {
        // Leaves the URI alone while a video runs; _isPlaying changes only in onVideoStarted and
        // onVideoStopped.
        if (_isPlaying.value == true) {
            return
        }

        // Prefers the MP4 URL and falls back to the local path; the URI stays null if no response
        // or video has loaded.
        _uri.value = _videoResponse.value?.video?.let {
            it.getMP4VideoURL() ?: it.getLocalPath()
        }
    }

    fun onVideoStarted(duration: Long, positionProvider: () -> Long) {
        _isPlaying.value = true
        subscribeToProgress(duration, positionProvider)
    }

    fun onVideoStopped() {
        _isPlaying.value = false
        // Clearing the URI lets the next play() emit the same URI again, since getUri() drops a
        // value equal to the previous one.
        _uri.value = null
        unsubscribeFromProgress()
    }

    fun onLoveIt() {
        // The flag is set before sending, so repeated taps while _loveIt is true send nothing
        // more.
        if (_loveIt.value != true) {
            _loveIt.value = true
            _videoResponse.value?.let {
                it.sendAcknowledgement()

                // Ignore analytics call if the video or its XID is null
                it.video?.xid?.let { videoXID ->
                    _analytics?.activityResponseAcknowledge(videoXID)
                }
            }
        }
    }

    private fun subscribeToProgress(duration: Long, positionProvider: () -> Long) {
        // Cancels any earlier ticker, so restarting a video never leaves two intervals writing
        // _position.
        unsubscribeFromProgress()

        _duration.value = duration

        // Ticks every 16 ms, about 62 times a second, and moves to the main thread because
        // LiveData.value may only be set there; positionProvider is therefore also called on the
        // main thread.
        _playbackProgressSubscription = Observable.interval(16, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _position.value = positionProvider()
                },
                {
                    log.error("Failed to observe playback progress ${it.message}")
                })
    }

    override fun onCleared() {
        // Only cancels the ticker; the LiveData values are left as they are.
        _playbackProgressSubscription?.unsubscribe()
        _playbackProgressSubscription = null
        super.onCleared()
    }

    private fun unsubscribeFromProgress() {
        // A stopped video reports position 0 until the next start.
        _position.value = 0L

        _playbackProgressSubscription?.unsubscribe()
        _playbackProgressSubscription = null
    }
}
