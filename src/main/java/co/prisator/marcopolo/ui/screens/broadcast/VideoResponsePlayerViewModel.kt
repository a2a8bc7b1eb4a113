/*
 * Loads one video response by xid, starts its video download or thumbnail creation, and exposes
 * playback and broadcast UI state to a player screen as LiveData. After load publishes the
 * response and its acknowledged flag, it calls play, which sets a uri for the view to open. The
 * view then reports events through the onVideo callbacks, which update a private playback state
 * and a position-polling subscription. Most visible flags are lazy maps of that playback state,
 * the conversation or the love-it flag. onVideoStopped marks an unwatched response as watched and
 * clears the uri and polling, and onCleared also stops polling.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.log
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.models.updateUnreadPrivateMessageCount
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.currentUser
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class VideoResponsePlayerViewModel(
	private val viewObservable: ViewObservable,
	private val resourceProvider: ResourceProviderIntf
) : ViewModel() {

	/**
	 * Builds the ViewModel from the same two dependencies whatever modelClass is asked for, so a
	 * request for another class is not caught by this unchecked cast.
	 */
	class Factory(
		private val _viewObservable: ViewObservable,
		private val _resourceProvider: ResourceProviderIntf
	) : ViewModelProvider.NewInstanceFactory() {
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			@Suppress("UNCHECKED_CAST")
			return VideoResponsePlayerViewModel(
				viewObservable = _viewObservable,
				resourceProvider = _resourceProvider
			) as T
		}
	}

	private val _subscriptionPlanFeatures by lazy { SubscriptionPlanFeatures() }
	val subscriptionPlanFeatures: SubscriptionPlanFeatures
		get() = _subscriptionPlanFeatures

	// region Player UI Enum
	enum class PlaybackState {
		UNKNOWN, PLAYING, PAUSED, ENDED
	}
	// endregion

	// region Helper Field and Methods
	private var _updateObservableBinding: Any? = null
	private var _analytics: BroadcastAnalytics? = null

	/**
	 * The source of truth; videoResponseValue reads it directly, and the videoResponse getter
	 * wraps it in distinctUntilChanged.
	 */
	private val _videoResponse = MutableLiveData<VideoResponse>()
	val videoResponseValue: VideoResponse?
		get() = _videoResponse.value
	/**
	 * Each access builds a new filtered LiveData, so the lazy properties below each keep the
	 * single instance they captured on first use.
	 */
	val videoResponse: LiveData<VideoResponse>
		get() = _videoResponse.distinctUntilChanged()
	val conversation: LiveData<Conversation?> by lazy {
		videoResponse.map {
			it.message?.conversation
		}
	}
	val videoResponseCreator by lazy {
		videoResponse.map {
			it.creator
		}
	}
	val broadcastOwner by lazy {
		conversation.map {
			it?.broadcastOwner
		}
	}
	/**
	 * Gives the "you" string when the creator is the current user, the creator's short name for
	 * anyone else, and null when there is no creator.
	 */
	val videoResponseCreatorName: LiveData<String?> by lazy {
		videoResponse.map {
			when {
				it.creator?.isCurrentUser() == true -> resourceProvider.stringResource(R.string.you)
				it.creator != null -> it.creator?.shortName
				else -> null
			}
		}
	}
	val messageTimeText: LiveData<String> by lazy {
		videoResponse.map {
			it.getMessageTimeText()
		}
	}
	/**
	 * ENDED shows the replay icon; PLAYING, PAUSED and UNKNOWN all show the play icon.
	 */
	val replayButtonIconResourceId: LiveData<Int> by lazy {
		_playbackState
			.map {
				when (it) {
					PlaybackState.ENDED -> R.drawable.ic_replay
					else -> R.drawable.ic_play
				}
			}
			.distinctUntilChanged()
	}
	val skipButtonsVisible: LiveData<Boolean> by lazy {
		_playbackState
			.map {
				it == PlaybackState.PAUSED
			}
			.distinctUntilChanged()
	}
	/**
	 * The scrim covers the player in UNKNOWN, PAUSED and ENDED, so it is hidden only while
	 * PLAYING.
	 */
	val playerScrimVisible: LiveData<Boolean> by lazy {
		_playbackState
			.map {
				it != PlaybackState.PLAYING
			}
			.distinctUntilChanged()
	}
	/**
	 * Hidden only before the view reports its first playback state.
	 */
	val progressBarVisible: LiveData<Boolean> by lazy {
		_playbackState
			.map {
				it != PlaybackState.UNKNOWN
			}
			.distinctUntilChanged()
	}
	val replayButtonVisible: LiveData<Boolean> by lazy {
		_playbackState
			.map {
				it == PlaybackState.PAUSED || it == PlaybackState.ENDED
			}
			.distinctUntilChanged()
	}
	val twoXButtonIconResourceId: LiveData<Int> by lazy {
		twoXEnabled
			.map {
				when (it) {
					true -> R.drawable.ic_2x_on
					else -> R.drawable.ic_2x_off
				}
			}
			.distinctUntilChanged()
	}

	/**
	 * Because the scrim shows in every state but PLAYING, this is true only while playing and the
	 * plan allows a speed change; the plan flag is read when the scrim changes, not observed.
	 */
	val twoXButtonVisible: LiveData<Boolean> by lazy {
		playerScrimVisible
			.map {
				subscriptionPlanFeatures.allowPlaybackSpeedChange && !it
			}
			.distinctUntilChanged()
	}

	/**
	 * Re-subscribes to loveIt each time the owner changes; the text is empty while not loved, and
	 * a missing owner name becomes an empty string in the format.
	 */
	val lovedItText: LiveData<String> by lazy {
		broadcastOwner
			.switchMap { owner ->
				loveIt
					.map { loveIt ->
						if (loveIt) {
							resourceProvider.stringResource(R.string.broadcast_loved_it_fmt, owner?.shortName ?: "")
						} else {
							""
						}
					}
			}
	}

	/**
	 * Relies on lovedItText being empty exactly when the response is not loved.
	 */
	val lovedItTextShouldShow: LiveData<Boolean> by lazy {
		lovedItText.switchMap { lovedItText ->
				conversation.map { conversation ->
					lovedItText.isNotEmpty() && conversation != null && conversation.isCurrentUserBroadcastViewerOrInvitee()
				}
			}
	}
	/**
	 * A getter, so each read builds a new mapping; it yields an empty string when there is no
	 * creator.
	 */
	val talkToButtonText: LiveData<String> get() = videoResponseCreator
		.map {
			it?.run {
				resourceProvider.stringResource(R.string.broadcast_reply_to, it.shortName)
			} ?: ""
		}

	val showViewerUI
		get() = conversation.map { conversation ->
			conversation?.isCurrentUserBroadcastViewerOrInvitee() ?: false
		}

	val showBroadcasterUI
		get() = conversation.map {
			it?.isCurrentUserBroadcastOwnerOrCoowner() ?: false
		}
	// endregion

	// region Player State Data
	private val _uri = MutableLiveData<String?>()
	val uri: LiveData<String?>
		get() = _uri.distinctUntilChanged()

	/**
	 * Starts at false so the non-null assertion in toggle2X holds.
	 */
	private val _twoXEnabled = MutableLiveData(false)
	val twoXEnabled: LiveData<Boolean>
		get() = _twoXEnabled.distinctUntilChanged()

	private val _isPlaying = MutableLiveData(false)
	val isPlaying: LiveData<Boolean>
		get() = _isPlaying.distinctUntilChanged()

	/**
	 * Starts as UNKNOWN until the view reports a playback state; every playback flag above is
	 * derived from it.
	 */
	private val _playbackState = MutableLiveData(PlaybackState.UNKNOWN)

	// region Position Data
	private val _position = MutableLiveData<Long>()
	val position: LiveData<Long>
		get() = _position.distinctUntilChanged()

	private val _duration = MutableLiveData<Long>()
	val duration: LiveData<Long>
		get() = _duration.distinctUntilChanged()

	private var _playbackProgressSubscription: Subscription? = null

	/**
	 * Horizontal coordinate of a scrub in progress, or null when none; position updates apply only
	 * while it is non-null.
	 */
	private var _panSeekingAt: MutableStateFlow<Float?> = MutableStateFlow(null)
	val panSeekingAt: StateFlow<Float?>
		get() = _panSeekingAt
	// endregion
	// endregion

	// region Love It Data
	val showLoveItButton
		get() = conversation.map {
			it?.isCurrentUserBroadcastOwner() ?: false
		}.distinctUntilChanged()
	private val _loveIt = MutableLiveData<Boolean>()
	val loveIt
		get() = _loveIt.distinctUntilChanged()
	// endregion

	// region Analytics
	val analytics: BroadcastAnalytics?
		get() = _analytics
	// endregion

	// region Data Loading
	fun load(videoResponseXID: String) {
		// The callback runs on the main thread, and a null result leaves every field unchanged.
		VideoResponse.queryByXid(videoResponseXID)
			.completeOnMain { videoResponse ->
				if (videoResponse != null) {
					// Start video download, or create the thumbnail when the video is already local.
					val video = videoResponse.video
					if (video != null) {
						when (video.videoDownloadState) {
							// The video is not local yet, so an MP4 download is queued; when its
							// callback gets a null status and there is no local thumbnail, one is
							// made from the MP4.
							VideoDownloadState.READY,
							VideoDownloadState.PREPPED -> {
								TransmissionManager.getInstance()
									.download(
										video.createMP4DownloadRequest(null),
										{ status ->
											if (status == null &&
												!video.isLocalThumbReady()
											) {
												ApplicationIntf.getImageManager()?.createThumbFromMp4(video.xid)
											}
										}
									)
							}
							// With the download complete or no state, only a missing thumbnail is
							// created.
							VideoDownloadState.COMPLETE, null -> {
								if (!video.isLocalThumbReady()) {
									ApplicationIntf.getImageManager()?.createThumbFromMp4(video.xid)
								}
							}
						}
					}

					// Set on the main thread so observers and play() see the loaded response and
					// its acknowledged flag.
					_videoResponse.value = videoResponse
					_loveIt.value = videoResponse.acknowledged

					// Set up analytics.
					videoResponse.message?.let {
						// Assumes any message on a response has a conversation; the assertion
						// throws otherwise.
						val conversation = it.conversation!!
						_analytics = BroadcastAnalytics(conversation).apply {
							if (conversation.isCurrentUserBroadcastOwnerOrCoowner()) {
								activityResponsePlay(
									videoID = videoResponseXID,
									otherUserId = videoResponse.creator?.xid
								)
							}
						}
					}

					// Must follow the assignment above, because play() reads the playback URL from
					// _videoResponse.
					play()
				}
			}
	}
	// endregion

	// region UI Bindings
	private fun VideoResponse.getMessageTimeText(): String {
		// Converts the creation instant into the device's default time zone before formatting.
		val date = createdAt.atZone(ZoneId.systemDefault())

		if (date != null) {
			// Gives an abbreviated weekday and a 12-hour time such as "3:05 PM", in the sent or
			// received format depending on the creator.
			val dayString = DAY_FMT.format(date)
			val timeString = TIME_FMT.format(date)

			return when {
				creator?.isCurrentUser() == true -> resourceProvider.stringResource(R.string.broadcast_message_sent_at_fmt, dayString, timeString)
				else -> resourceProvider.stringResource(R.string.broadcast_message_received_at_fmt, dayString, timeString)
			} ?: ""
		}

		return ""
	}

	/**
	 * Releases the view binding only when one is held.
	 */
	fun unbind() {
		_updateObservableBinding?.let { viewObservable.unbind(it) }
	}
	// endregion

	// region API
	fun play() {
		// Ignored while playing; otherwise publishing the URL prompts the view to open it, and a
		// null URL is published when no video is loaded.
		if (_isPlaying.value == true) return
		_uri.value = _videoResponse.value?.video?.playbackURL
	}

	fun play(url: String) {
		if (_isPlaying.value == true) return
		_uri.value = url
	}

	fun toggle2X() {
		// Flips the speed flag; its initial false makes the assertion non-null.
		_twoXEnabled.value = !_twoXEnabled.value!!
	}
	// endregion

	// region UI Callbacks
	fun onVideoStarted(duration: Long, positionProvider: () -> Long) {
		_isPlaying.value = true
		// Restarts polling with the new duration, replacing any earlier timer.
		subscribeToProgress(duration, positionProvider)
	}

	fun onVideoPlaying() {
		_playbackState.value = PlaybackState.PLAYING
	}

	fun onVideoPaused() {
		// Keeps ENDED from being replaced by a pause reported after the end.
		if (_playbackState.value == PlaybackState.ENDED) return
		_playbackState.value = PlaybackState.PAUSED
	}

	fun onVideoStopped() {
		_playbackState.value = PlaybackState.ENDED
		_videoResponse.value?.let { videoResponse ->
			if (videoResponse.unwatched) {
				videoResponse.unwatched = false
				videoResponse.update()

				// Only another user's response is marked watched through the data layer and
				// counted in analytics.
				if (videoResponse.creator != ApplicationIntf.getUserManager()?.currentUser) {
					ApplicationIntf.getDataLayer()?.messageOps?.markVideoResponseAsWatched(videoResponse)
					_analytics?.responseViewed(videoResponse.xid)
				}

				_videoResponse.value?.message?.conversation?.updateUnreadPrivateMessageCount()
			}
		}

		// Clearing isPlaying lets play() run again, and the null uri tells the view nothing is
		// loaded.
		_isPlaying.value = false
		_uri.value = null
		unsubscribeFromProgress()
	}

	fun onScrubbingStarted(x: Float) {
		_panSeekingAt.value = x
	}

	/**
	 * Example: a scrub started at 100 and moved by -12 is now at 88; with no scrub started, deltas
	 * are dropped.
	 */
	fun onScrubbingPositionUpdated(dx: Float) {
		_panSeekingAt.value?.let {
			_panSeekingAt.value = it + dx
		}
	}

	fun onScrubbingEnded() {
		_panSeekingAt.value = null
	}

	fun onLoveIt() {
		// Ignores repeat taps so an acknowledgement is sent only once per loved state.
		if (loveIt.value == true) return

		_loveIt.value = true
		_videoResponse.value?.let {
			it.sendAcknowledgement()
			it.video?.xid?.let { videoXID ->
				_analytics?.activityResponseAcknowledge(videoXID)
			}
		}
	}
	// endregion

	// region Delete Video Response
	fun deleteVideoResponse(onComplete: () -> Unit, onError: () -> Unit) {
		// Does nothing when nothing is loaded; the delete analytics event is logged before the
		// attempt, and a failure event follows on error.
		val videoResponse = _videoResponse.value ?: return
		_analytics?.responseRecordDelete(responseID = videoResponse.xid)

		VideoResponse.delete(videoResponse)
			.completeOnMain { error ->
				if (error == null) {
					onComplete()
				} else {
					_analytics?.responseDeleteFailed(responseID = videoResponse.xid)
					onError()
				}
			}
	}
	// endregion

	// region Helper Methods
	private fun subscribeToProgress(duration: Long, positionProvider: () -> Long) {
		// Keeps a second onVideoStarted from leaving two timers running.
		unsubscribeFromProgress()

		_duration.value = duration

		// Polls about 60 times a second; observeOn moves each tick to the main thread, where
		// LiveData values may be set.
		_playbackProgressSubscription = Observable.interval(16L, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ _position.value = positionProvider() },
				{ error -> log.error("Failed to observe playback progress ${error.message}") }
			)
	}

	private fun unsubscribeFromProgress() {
		_playbackProgressSubscription?.unsubscribe()
		_playbackProgressSubscription = null
	}

	override fun onCleared() {
		// Stops the timer so it does not outlive the ViewModel.
		unsubscribeFromProgress()
		super.onCleared()
	}
	// endregion

	private companion object {
		/**
		 * The fixed US locale keeps weekday names and AM/PM in English whatever the device
		 * language.
		 */
		val DAY_FMT = DateTimeFormatterBuilder().appendPattern("EEE").toFormatter(Locale.US)
		val TIME_FMT = DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter(Locale.US)
	}
}
