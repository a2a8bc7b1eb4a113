/*
 * Drives seconds playback for one viewer. It keeps a playback mode (stopped, scrubbing, looping or
 * autoplay) and observable flags for the screen, and it passes user commands to a playback
 * controller that is supplied later through setPlaybackController. The controller reports back
 * through the on… callbacks, which update the playing second, the buffering state and the list
 * selection, and which send play analytics. The init block links quick-reply state, the playing
 * second and the mode to the child view models. Every controller call is null-safe, so until a
 * controller is set, commands change only local state.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import androidx.lifecycle.ViewModel
import co.prisator.hbmx.HardwareVideoDecodeStatus
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondsPlaybackControllerScrollDirection
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.CopyMediaIntf
import co.prisator.marcopolo.ui.screens.seconds.SecondsSubscriberController
import co.prisator.marcopolo.ui.screens.seconds.SecondsUtils
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.AudioPlaybackControllerIntf
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.AudioRecorderControllerIntf
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.QuickReplyState
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.SecondsQuickReplyViewModel
import co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched.RecentlyWatchedSecondsViewModel
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepositoryIntf
import co.prisator.marcopolo.ui.screens.seconds.wrappers.SecondsPlaybackController
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.pass
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import rx.internal.util.SubscriptionList

/**
 * All three child view models share one repository. _subscription only seeds the playback list
 * view model; secondsSubscription stays null until enterSubscription assigns it.
 */
class SecondsPlaybackViewModel(
    private val _repository: SecondsPlaybackRepositoryIntf,
    _audioPlaybackController: AudioPlaybackControllerIntf,
    _audioRecorderController: AudioRecorderControllerIntf,
    _subscription: SecondsSubscription?,
    val user: User
) : ViewModel(), SecondsPlaybackViewModelIntf {

    /**
     * Receives error and play-all-finished notifications; while it is null those notifications are
     * dropped.
     */
    override var delegate: SecondsPlaybackViewModelDelegate? = null
    override var secondsSubscriberController: SecondsSubscriberController? = null
    override var secondsSubscription: SecondsSubscription? = null
    override val playbackListViewModel = SecondsPlaybackListViewModel(_repository, _subscription)
    override val recentlyWatchedViewModel = RecentlyWatchedSecondsViewModel(_repository)
    override val quickReplyViewModel = SecondsQuickReplyViewModel(_repository, _audioPlaybackController, _audioRecorderController)

    /**
     * Starts as BACKGROUNDED; inside this class only setupPlayerAndStartPlayback moves it to
     * MY_PLAYBACK or PUBLISHER_PLAYBACK.
     */
    override val playbackControlsConfiguration = Property(PlaybackControlsConfiguration.BACKGROUNDED)

    private val _isBuffering = Property(false)
    override val isBuffering: ImmutableProperty<Boolean>
        get() = _isBuffering

    /**
     * Set to true by stopAndWaitForPlay while waiting to scrub, and otherwise kept equal to the
     * buffering flag by updateBuffering.
     */
    private val _isPreparingNextSecond = Property(false)
    override val isPreparingNextSecond: ImmutableProperty<Boolean>
        get() = _isPreparingNextSecond

    /**
     * The init block mirrors every change into quickReplyViewModel.playingSecond, so the quick
     * reply always targets the second shown here.
     */
    private val _playingSecond = Property<Second?>(null)
    override val playingSecond: ImmutableProperty<Second?>
        get() = _playingSecond

    private val _playerIsSetup = Property(false)
    override val playerIsSetup: ImmutableProperty<Boolean>
        get() = _playerIsSetup

    private val _showSharePromptIfNeeded = Property(false, true)
    override val showSharePromptIfNeeded: ImmutableProperty<Boolean>
        get() = _showSharePromptIfNeeded

    override var secondsControllerSubscriptions = SubscriptionList()
    override var backConfiguration = BackConfiguration.RECORDER

    /**
     * Null until setPlaybackController runs; calls made before then fall through the safe calls
     * and do nothing on the player.
     */
    private var _playbackController: SecondsPlaybackController? = null

    /**
     * Reads false while no controller is set, so setupPlayerAndStartPlayback then takes the demo
     * or publisher branch.
     */
    override val isMyAlbum: Boolean
        get() = _playbackController?.isInMySeconds ?: false

    /**
     * Reads false while no subscription has been entered.
     */
    private val isDemoUser: Boolean
        get() = secondsSubscription?.publisher?.isTestBotUser ?: false

    override val autoplay = Property(false)
    /**
     * Starts as LOOPING; the init subscription pushes each new mode to
     * playbackListViewModel.setPlaybackMode.
     */
    override val playbackMode = Property(PlaybackMode.LOOPING)

    // Analytics-specific label. Indicates whether we should send analytics for play_done.
    private var _pendingPlaybackEndAnalytics = false

    /**
     * Recording and text reply switch to looping, after resuming a controller that is waiting for
     * play, and hide the share prompt. Playing back a recorded reply only hides the prompt, and
     * all other states change nothing.
     */
    init {
        quickReplyViewModel.quickReplyConfiguration.observable.subscribe { s ->
            when (s) {
                QuickReplyState.RECORDING -> {
                    startLooping()
                    _showSharePromptIfNeeded.set(false)
                }
                QuickReplyState.TEXT_REPLY -> {
                    startLooping()
                    _showSharePromptIfNeeded.set(false)
                }
                QuickReplyState.RECORDING_PLAYBACK -> {
                    _showSharePromptIfNeeded.set(false)
                }
                else -> pass
            }
        }
        playingSecond.observable.subscribe { second ->
            quickReplyViewModel.playingSecond.set(second)
        }
        playbackMode.observable.subscribe { mode ->
            playbackListViewModel.setPlaybackMode(mode)
        }
    }

    /**
     * playIfNeeded runs first, so a controller parked by stopAndWaitForPlay restarts on the
     * current second before auto-advance is switched on.
     */
    override fun startAutoplay() {
        playIfNeeded()

        autoplay.set(true)
        playbackMode.set(PlaybackMode.AUTOPLAY)
        _playbackController?.setAutoplayNextEnabled(true)
    }

    /**
     * Resumes a waiting controller, then sets LOOPING with autoplay-next disabled.
     */
    private fun startLooping() {
        playIfNeeded()
        haltPlayback(PlaybackMode.LOOPING)
    }

    /**
     * STOPPED makes onPlayingSecondChanged ignore controller callbacks, and the list selection is
     * cleared without scrolling.
     */
    override fun stop() {
        haltPlayback(PlaybackMode.STOPPED)
        _playingSecond.set(null)
        playbackListViewModel.select(null, SecondsPlaybackControllerScrollDirection.SCROLL_DIRECTION_NONE)
        _playbackController?.stopAndWaitForPlay()
    }

    /**
     * Only reached from prepareForScrub. SCRUBBING is the one mode in which setScrubberPosition
     * and continuePlayback act.
     */
    private fun stopAndWaitForPlay() {
        haltPlayback(PlaybackMode.SCRUBBING)
        _isPreparingNextSecond.set(true)
        _playbackController?.stopAndWaitForPlay()
    }

    /**
     * Ignored unless a scrub is in progress; it plays from seekTime and then returns the mode to
     * AUTOPLAY through startAutoplay.
     */
    override fun continuePlayback(second: Second, seekTime: Double) {
        if (playbackMode.get() == PlaybackMode.SCRUBBING) {
            _playbackController?.play(second, seekTime)
            _playingSecond.set(second)
            startAutoplay()
        }
    }

    /**
     * Only autoplay is interrupted for a scrub. In LOOPING or STOPPED the mode stays as it is, so
     * the following setScrubberPosition and continuePlayback calls do nothing.
     */
    override fun prepareForScrub() {
        if (playbackMode.get() == PlaybackMode.AUTOPLAY) {
            stopAndWaitForPlay()
        }
    }

    override fun setScrubberPosition(second: Second) {
        if (playbackMode.get() == PlaybackMode.SCRUBBING) {
            _playingSecond.set(second)
        }
    }

    /**
     * The first call for the current user's own view sets up the player, stops, and selects the
     * last second in the repository list. Any other user, or a repeated call once playerIsSetup is
     * true, goes through setupPlayerAndStartPlayback.
     */
    override fun setupPlayer() {
        if (user.isCurrentUser && !_playerIsSetup.get()) {
            _playbackController?.setupPlayer()
            _playerIsSetup.set(true)
            haltPlayback(PlaybackMode.STOPPED)
            // Here, we go to the last second to start playback, if we have a list of seconds to play.
            val seconds = _repository.getAllSecondsForCurrentUser()
            // With no seconds nothing is selected, and the mode stays STOPPED.
            if (!seconds.isEmpty()) {
                playbackListViewModel.select(seconds.last(), SecondsPlaybackControllerScrollDirection.SCROLL_DIRECTION_NONE)
            }
        } else {
            setupPlayerAndStartPlayback()
        }
    }

    /**
     * Uses forcePlay rather than play, for when something is already playing or looping.
     */
    private fun forceSelect(second: Second) {
        _playbackController?.forcePlay(second)
        _playingSecond.set(second)
    }

    /**
     * From STOPPED the second is started with a normal play; from any other mode it is forced.
     * Afterwards every mode except AUTOPLAY is switched to autoplay. For example, STOPPED selects
     * the second and then ends in AUTOPLAY, while AUTOPLAY keeps its mode.
     */
    override fun choosePlaybackStateForNewlySelectedSecond(second: Second) {
        if (playbackMode.get() == PlaybackMode.STOPPED) {
            select(second)
        } else {
            forceSelect(second)
        }

        if (playbackMode.get() != PlaybackMode.AUTOPLAY) {
            startAutoplay()
        }
    }

    /**
     * Acts only while the controller reports it is waiting for play. It restarts the current
     * playingSecond, and if no second is playing it does nothing.
     */
    private fun playIfNeeded() {
        if (_playbackController?.isWaitingForPlay == true) {
            playingSecond.get()?.let { select(it) }
        }
    }

    override fun delete(second: Second) {
        _repository.deleteSecond(second)
    }

    override fun enterMySeconds() {
        _playbackController?.enterMySeconds()
    }

    /**
     * The stored subscription is what isDemoUser, setupPlayerAndStartPlayback and
     * conversationForSubscription later read.
     */
    override fun enterSubscription(subscription: SecondsSubscription) {
        secondsSubscription = subscription
        playbackListViewModel.setSubscription(subscription)
        _playbackController?.enterSubscription(subscription)
    }

    override fun setPlaybackController(playbackController: SecondsPlaybackController?) {
        _playbackController = playbackController
    }

    /**
     * Picks the starting mode before the controller starts. The user's own album autoplays when
     * the repository will start from the oldest second, and loops otherwise. A demo publisher
     * always autoplays and leaves the controls configuration unchanged. Other publishers autoplay
     * with 3 unviewed seconds and loop with 0. Without a subscription, neither the mode nor the
     * controls change.
     */
    override fun setupPlayerAndStartPlayback() {
        _playerIsSetup.set(true)

        if (isMyAlbum) {
            if (_repository.willStartFromOldestCurrentUserSecondOnNextPlayback()) {
                startAutoplay()
            } else {
                startLooping()
            }
            playbackControlsConfiguration.set(PlaybackControlsConfiguration.MY_PLAYBACK)
        } else if (isDemoUser) {
            startAutoplay()
        } else {
            secondsSubscription?.let {
                if (it.unviewedCount > 0) {
                    startAutoplay()
                } else {
                    startLooping()
                }
                playbackControlsConfiguration.set(PlaybackControlsConfiguration.PUBLISHER_PLAYBACK)
            }
        }

        // Raised on every setup, whichever branch was taken above.
        _showSharePromptIfNeeded.set(true)

        _playbackController?.setupPlayerAndStartPlayback()
    }

    /**
     * Tears the player down only once per setup. A play that started but never reported done or
     * error is closed here with CompletedPlayback set to false.
     */
    override fun stopPlaybackAndTeardownPlayer() {
        if (playerIsSetup.get()) {
            _playerIsSetup.set(false)
            _playbackController?.stopPlaybackAndTeardownPlayer()
        }

        if (_pendingPlaybackEndAnalytics) {
            SecondsAnalytics.instance.setProp(SecondsAnalytics.PropertyType.PLAY,
                    "CompletedPlayback",
                    false)
            SecondsAnalytics.instance.secondsPlayDone()
            _pendingPlaybackEndAnalytics = false
        }
    }

    /**
     * The target is the export directory plus the added time formatted as yyyy-MM-dd_HH-mm-ss with
     * a .mp4 ending. Nothing is copied when the second has no videoPath.
     */
    override fun copyVideoToMediaFile(copyMediaIntf: CopyMediaIntf, second: Second) {
        val directoryPath = SecondsUtils.getExportDirectory()
        val filePath = directoryPath + "/" + getSecondTimestampString(second) + ".mp4"
        second.videoPath?.let {
            copyMediaIntf.copyMedia(File(it), File(filePath))
        }
    }

    /**
     * Returns null without a subscription. Otherwise it looks up the publisher's user by xid and
     * queries or creates the conversation with that user; the !! throws if the publisher has no
     * xid.
     */
    override fun conversationForSubscription(): Conversation? {
        val subscription = secondsSubscription ?: return null
        val xid = subscription.publisher.xid!!
        return Conversation.queryOrCreateByRecipient(User.queryByXid(xid).synchronouslyOnMain).synchronouslyOnMain
    }

    /**
     * addedUTC is in seconds and is multiplied to milliseconds, so 1600 becomes 1,600,000. The
     * formatter uses the device's default time zone, and a new one is built on each call.
     */
    private fun getSecondTimestampString(second: Second): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
        val msDate = second.addedUTC * 1000
        return dateFormat.format(msDate)
    }

    /**
     * Shared by every change to a mode other than autoplay: the autoplay flag is cleared, the mode
     * is set, and the controller stops advancing on its own.
     */
    private fun haltPlayback(mode: PlaybackMode) {
        autoplay.set(false)
        playbackMode.set(mode)
        _playbackController?.setAutoplayNextEnabled(false)
    }

    /**
     * Flips only between LOOPING and AUTOPLAY; a call in STOPPED or SCRUBBING is ignored.
     */
    override fun toggleLoopingAndAutoplay() {
        if (playbackMode.get() == PlaybackMode.LOOPING) {
            startAutoplay()
        } else if (playbackMode.get() == PlaybackMode.AUTOPLAY) {
            startLooping()
        }
    }

    override fun select(second: Second, atPosition: Double?) {
        _playbackController?.play(second, atPosition)
        _playingSecond.set(second)
    }

    override fun playNext() {
        // With no controller, the elvis falls through to pass and nothing happens.
        _playbackController?.playNext() ?: pass
    }

    override fun playPrevious() {
        _playbackController?.playPrevious() ?: pass
    }

    /**
     * An open text reply is reset to READY before the player pauses.
     */
    override fun pausePlayback() {
        if (quickReplyViewModel.quickReplyConfiguration.get() == QuickReplyState.TEXT_REPLY) {
            quickReplyViewModel.quickReplyConfiguration.set(QuickReplyState.READY)
        }

        _playbackController?.pausePlayback()
    }

    override fun resumePlayback() {
        _playbackController?.resumePlayback()
    }
    /**
     * Both flags move together, so the end of buffering also ends the preparing state that
     * stopAndWaitForPlay set.
     */
    private fun updateBuffering(isBuffering: Boolean) {
        _isBuffering.set(isBuffering)
        _isPreparingNextSecond.set(isBuffering)
    }

    /**
     * While STOPPED, callbacks are ignored so that stop keeps its cleared selection. Otherwise
     * buffering ends and the playing second is updated, and the list selection follows it only
     * when looping or when nothing was playing before.
     */
    override fun onPlayingSecondChanged(second: Second?, scrollDirection: SecondsPlaybackControllerScrollDirection) {
        if (playbackMode.get() == PlaybackMode.STOPPED) {
            return
        }

        updateBuffering(false)

        // If we're looping and maybe even skipping forward, we need to select
        // the new second in the list view even if we were previously "playing"
        // instead of "waiting for play".
        //
        // The `playingSecond.get() == null` case handles waiting for play but there was
        // nothing to select.
        //
        if (playbackMode.get() == PlaybackMode.LOOPING || playingSecond.get() == null) {
            playbackListViewModel.select(second, scrollDirection)
        }

        _playingSecond.set(second)
    }

    /**
     * Progress is passed to the list only during autoplay and only while a second is playing.
     */
    override fun onPlayerDidUpdatePosition(positionSec: Double, videoDurationSec: Double) {
        if (playbackMode.get() == PlaybackMode.AUTOPLAY) {
            playingSecond.get()?.also {
                playbackListViewModel.playedSecond(it, positionSec, videoDurationSec)
            }
        }
    }

    /**
     * Ends autoplay in LOOPING and tells the delegate. The share prompt is raised when the last
     * publisher is not the current user, which also happens when no second is playing and a
     * current user exists.
     */
    override fun onPlayAllFinished() {
        autoplay.set(false)
        _playbackController?.setAutoplayNextEnabled(false)
        playbackMode.set(PlaybackMode.LOOPING)
        delegate?.finishedPlayAll()

        val user = playingSecond.get()?.publisher
        val currentOSUser = ApplicationIntf.getUserManager()?.currentUser

        if (user != currentOSUser) {
            _showSharePromptIfNeeded.set(true)
        }
    }

    override fun onBufferingStarted() {
        updateBuffering(true)
    }

    override fun onBufferingFinished() {
        updateBuffering(false)
    }

    /**
     * Replays send no analytics. A new play records its properties, sends the play event and marks
     * a pending end so that teardown can report it as incomplete.
     */
    override fun onPlaybackStart(second: Second?, isReplay: Boolean, isWatched: Boolean) {
        if (!isReplay) {
            SecondsAnalytics.instance.setProp(
                    SecondsAnalytics.PropertyType.PLAY,
                    "NewSecond",
                    !isWatched
            )
            SecondsAnalytics.instance.setProp(
                    SecondsAnalytics.PropertyType.PLAY,
                    "MyAlbum",
                    isMyAlbum
            )
            // Without a second the per-second properties are skipped and an error is logged, but
            // the play event is still sent.
            if (second != null) {
                SecondsAnalytics.instance.setProp(
                        SecondsAnalytics.PropertyType.PLAY,
                        "Uid",
                        second.publisher.xid!!
                )
                SecondsAnalytics.instance.setProp(
                        SecondsAnalytics.PropertyType.PLAY,
                        "Sxid",
                        second.sxid
                )
                SecondsAnalytics.instance.setProp(
                        SecondsAnalytics.PropertyType.PLAY,
                        "IsCard",
                        second.isCard
                )
                SecondsAnalytics.instance.setProp(
                        SecondsAnalytics.PropertyType.PLAY,
                        "IsDemoContent",
                        second.demoContent
                )
            } else {
                log.error("Unable to extract Uid, Sxid, IsCard, and IsDemoContent from Second.")
            }
            SecondsAnalytics.instance.secondsPlay()
            _pendingPlaybackEndAnalytics = true
        }
    }

    /**
     * Only non-replays report completion, and doing so clears the pending end so that teardown
     * does not report the play again.
     */
    override fun onPlaybackDone(
            second: Second?,
            wasReplay: Boolean,
            hwVideoDecodeStatus: HardwareVideoDecodeStatus
    ) {
        if (!wasReplay) {
            SecondsAnalytics.instance.setProp(
                    SecondsAnalytics.PropertyType.PLAY,
                    "CompletedPlayback",
                    true
            )
            SecondsAnalytics.instance.setProp(
                    SecondsAnalytics.PropertyType.PLAY,
                    "HardwareVideoDecodeStatus",
                    hwVideoDecodeStatus.name
            )
            SecondsAnalytics.instance.secondsPlayDone()
            _pendingPlaybackEndAnalytics = false
        }
    }

    /**
     * Records the error and notifies the delegate while the playback mode stays unchanged.
     */
    override fun onPlaybackError(
            second: Second?,
            wasReplay: Boolean,
            error: Status?,
            hwVideoDecodeStatus: HardwareVideoDecodeStatus
    ) {
        secondsPlayError(wasReplay, error, hwVideoDecodeStatus)
        delegate?.playbackError()
    }

    /**
     * Same reporting as onPlaybackError, but playback then drops to LOOPING with auto-advance
     * disabled.
     */
    override fun onPlaybackErrorOverload(
            second: Second?,
            wasReplay: Boolean,
            error: Status?,
            hwVideoDecodeStatus: HardwareVideoDecodeStatus
    ) {
        secondsPlayError(wasReplay, error, hwVideoDecodeStatus)
        delegate?.playbackErrorOverload()
        haltPlayback(PlaybackMode.LOOPING)
    }

    /**
     * SpecificError is added only when a status is given. Clearing the pending flag keeps teardown
     * from sending a second play_done after the error event.
     */
    private fun secondsPlayError(wasReplay: Boolean, error: Status?, hwVideoDecodeStatus: HardwareVideoDecodeStatus) {
        if (!wasReplay) {
            if (error != null) {
                SecondsAnalytics.instance.setProp(
                        SecondsAnalytics.PropertyType.PLAY,
                        "SpecificError",
                        error.specificError
                )
            }
            SecondsAnalytics.instance.setProp(
                    SecondsAnalytics.PropertyType.PLAY,
                    "HardwareVideoDecodeStatus",
                    hwVideoDecodeStatus.name
            )
            SecondsAnalytics.instance.secondsPlayError()
            _pendingPlaybackEndAnalytics = false
        }
    }

    enum class PlaybackControlsConfiguration { MY_PLAYBACK, PUBLISHER_PLAYBACK, BACKGROUNDED }
    enum class BackConfiguration { HOME, RECORDER, CONVERSATION }
    /**
     * Only SCRUBBING enables the scrub calls, only AUTOPLAY reports progress to the list, and
     * STOPPED makes onPlayingSecondChanged ignore callbacks.
     */
    enum class PlaybackMode { STOPPED, SCRUBBING, LOOPING, AUTOPLAY }

    /**
     * Implemented by the screen. It is called after error reporting and after play-all finishes
     * with the mode already set to LOOPING.
     */
    interface SecondsPlaybackViewModelDelegate {
        fun playbackError()
        fun playbackErrorOverload()
        fun finishedPlayAll()
    }
}
