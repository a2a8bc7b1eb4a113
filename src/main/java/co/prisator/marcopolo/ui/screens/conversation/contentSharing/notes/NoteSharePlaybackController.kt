/*
 * Plays one shared text note at a time in a detached player for a fixed time, driving a
 * PauseableTimer and an optional progress view together so that pausing, resuming and stopping
 * keep both in step. playNote sets up the view, the timer, an optional link-preview load, the
 * reactions view and analytics, and the timer's expiry calls stopPlayback on the main thread.
 * Taps, clicks and scrolls on the view pause or toggle playback, while CustomLinkMovementMethod
 * sends taps on known request links to the listener and other links to an internal URL router,
 * falling back to the default link handling. The shared state is the playing and pending messages,
 * the timer and the preview job, all cleared by stopPlayback.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import co.prisator.datalayer.opengraph.domain.OpenGraphMetadata
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.MainThread

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.urls.ShortenedLinkifyData
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.conversationscreen.linkPreviews.domain.LinkPreviewUseCases
import co.prisator.conversationscreen.linkPreviews.ui.NoteLinkPreviewState
import co.prisator.datalayer.common.RemotelyFetched
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.mxid
import co.prisator.marcopolo.routing.LinkRouter
import co.prisator.marcopolo.routing.URLHostPathRouter
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsController
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsConversationState
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.PlaybackFragmentType
import co.prisator.marcopolo.ui.screens.seconds.SecondsRequestLinkIntf
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView
import co.prisator.marcopolo.utils.PauseableTimer
import co.prisator.marcopolo.utils.pass

import java.time.Duration

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

/**
 * The underscore-prefixed constructor parameters are copied into same-named fields in the init
 * block at the end of the class, and the reactions controller and router are built there too.
 */
class NoteSharePlaybackController(
    _playbackFragment: PlaybackFragmentType,
    _listener: OnNotePlayerTransitionsListener,
    _view: NoteSharePlaybackView,
    _quickReplyListener: QuickReplyListener?,
    private val linkPreviewUseCases: LinkPreviewUseCases,
    private val featuresUseCases: SubscriptionFeaturesUseCases,
    private val analyticTracker: AnalyticTracker,
) : SecondsRequestLinkIntf, BroadcastRequestLinkIntf {
    private val _listener: OnNotePlayerTransitionsListener
    private val _playbackFragment: PlaybackFragmentType
    private val _view: NoteSharePlaybackView
    /**
     * Time of the last ACTION_DOWN on the note body, used by the touch listener to treat only
     * presses under 100 ms as taps.
     */
    private var _lastMotionActionDown: Long = 0
    private var _reactionsController: ReactionsController? = null
    /**
     * At most one queued note; a later queuePendingNote overwrites it, and stopPlayback clears it.
     */
    private var _pendingMessage: Message? = null
    /**
     * Note currently on screen, or null once stopped; it also decides the playback duration and
     * the author used for request links.
     */
    private var _playingMessage: Message? = null
    private var loadNoteLinkPreviewJob: Job? = null
    private val _router: URLHostPathRouter
    /**
     * The broadcast route handler fills in this same Intent, so route must run the router before
     * starting it.
     */
    private var _routerIntent: Intent
    private var _progressListener: VideoPlaybackProgressView? = null
    /**
     * Null when nothing is playing; each new note gets a fresh timer.
     */
    private var _timer: PauseableTimer? = null

    // region Links
    fun canRoute(uri: Uri): Boolean {
        return _router.canRoute(uri)
    }

    fun route(uri: Uri) {
        // The activity is started only when a registered route matched; otherwise the call does
        // nothing.
        if (_router.route(uri)) {
            _playbackFragment.context.startActivity(_routerIntent)
        }
    }

    // endregion
    @MainThread
    fun setProgressListener(progressListener: VideoPlaybackProgressView) {
        PlatformUtils.AssertMainThread()
        _progressListener = progressListener
    }

    val view: NoteSharePlaybackView get() = _view

    @MainThread
    fun playNote(message: Message): Boolean {
        PlatformUtils.AssertMainThread()
        // Notes without text are not played; false tells the caller nothing started.
        if (message.text == null) {
            return false
        }

        _playbackFragment.let { playbackFragment ->
            if (playbackFragment is PlaybackFragmentType.Conversation) {
                playbackFragment.conversationFragment.autoplayController?.playbackStartedByDetachedPlayer(
                    message
                )
            } else {
                pass
            }
        }
        // Replaying the same paused message resumes it, keeping the time already used, instead of
        // restarting from zero.
        if (_playingMessage == message && _timer != null && _timer!!.isPaused) {
            resumePlayback()
            return true
        }
        _playingMessage = message
        _view.setMessage(message)
        // A new movement method bound to this controller is installed on each play, so link taps
        // reach this controller's router and listener.
        _view.notePlayerBody.movementMethod = CustomLinkMovementMethod(NoteShareAnalytics.instance, this)

        // Cancelling the old timer keeps its scheduled stop from firing while the new note is
        // shown.
        _timer?.cancel()
        _timer = PauseableTimer()
        
        // Without the link-preview feature the progress bar starts moving at once; with it, motion
        // waits until the preview lookup ends.
        if (!featuresUseCases.isAvailable(SubscriptionFeature.LinkPreviews)) {
            startPlaybackProgress()
        } else {
            loadMessagePreviewAndStartPlayback(message)
        }
        
        _listener.onNotePlaybackStarted(message)

        // Show the reactions view only if the reactions controller allows reaction controls for this message.
        if (_reactionsController?.showReactionControls(message) == true) {
            _view.notePlayerReactions.visibility = View.VISIBLE
            _view.notePlayerReactions.updateExpandedFromLastKnown()
        } else {
            _view.notePlayerReactions.visibility = View.GONE
        }

        // The stop runs on the main thread because stopPlayback asserts it; if the fragment is
        // hidden or paused when the timer fires, the stop is skipped and the note stays shown.
        _timer!!.schedule({
            PlatformUtils.runOnMain {
                if (!_playbackFragment.isHiddenOrPaused) {
                    stopPlayback()
                }
            }
        }, _playbackDuration)

        // The first two checks both give SECONDS_REQUEST; a broadcast request is recorded only for
        // a known author other than the current user, so for the user's own note linkType stays
        // null.
        var linkType: AnalyticSchema.Properties.LinkType? = null
        if (message.text?.contains(MPApplication.getInstance().environment!!.scrapbooksSubscriptionRequestUrl) == true) {
            linkType = AnalyticSchema.Properties.LinkType.SECONDS_REQUEST
        } else if (message.text?.contains(MPApplication.getInstance().environment!!.secondsSubscriptionRequestUrl) == true) {
            linkType = AnalyticSchema.Properties.LinkType.SECONDS_REQUEST
        } else if (message.text!!.contains(
                MPApplication.getInstance().environment!!.broadcastCreateRequestUrl,
                ignoreCase = true
            )
        ) {
            val author = message.creator
            if (author != null && !author.isCurrentUser) {
                linkType = AnalyticSchema.Properties.LinkType.BCAST_REQUEST
            }
        }
        NoteShareAnalytics.instance.notePlay(message, linkType)
        // Each note starts scrolled to the top of its text.
        _view.notePlayerBody.scrollY = 0
        return true
    }

    private fun loadMessagePreviewAndStartPlayback(message: Message) {
        // An earlier preview load is cancelled and its preview cleared before the new one starts,
        // so a slow result cannot appear on the wrong note.
        loadNoteLinkPreviewJob?.cancel()
        _view.clearPreviewState()
        // The progress view is started here but not moved; moveWithSpeed is applied only after the
        // preview lookup finishes.
        _progressListener?.startPlayback()

        loadNoteLinkPreviewJob = _playbackFragment.scope.launch {
            _view.showNoteLinkPreview(NoteLinkPreviewState.Empty)
            // takeWhile keeps collecting while the result is Fetching, showing a loading state,
            // and ends the flow on Loaded, which shows the preview, or on None, which clears it;
            // collect only drives the flow.
            linkPreviewUseCases.getBy(message.mxid)
                .takeWhile { remotelyFetched ->
                    when (remotelyFetched) {
                        is RemotelyFetched.Fetching<*> -> {
                            _view.showNoteLinkPreview(NoteLinkPreviewState.Loading)
                            true
                        }
                        is RemotelyFetched.Loaded<OpenGraphMetadata> -> {
                            val text = message.text!!
                            // The shortened text is shown alongside the fetched metadata in the
                            // preview.
                            val linkifyData = ShortenedLinkifyData.from(text, 1)
                            _view.showNoteLinkPreview(
                                NoteLinkPreviewState.ShowLinkPreview(
                                    linkifyData.shortenedText,
                                    previewMetaData = remotelyFetched.data,
                                    onClick = { url ->
                                        analyticTracker.track(AnalyticSchema.ConvoNoteUrl.UnfurlTap)
                                        _playbackFragment.context.startActivity(
                                            Intent(Intent.ACTION_VIEW, url)
                                        )
                                    }
                                )
                            )
                            false
                        }
                        is RemotelyFetched.None<*> -> {
                            _view.clearPreviewState()
                            false
                        }
                    }
                }.collect()

            // A null or paused timer makes the first test true, so motion is not started. For
            // example, if the user paused during the fetch, the bar stays still until
            // resumePlayback calls moveWithSpeed; a cancelled job also stops here.
            if (_timer?.isPaused != false || !isActive) return@launch
            startPlaybackProgress()
        }
    }

    /**
     * Duration depends only on whether the playing message has a specialized type.
     */
    private val _playbackDuration: Duration
        get() {
            return if (_playingMessage?.specializedType != null) {
                Duration.ofSeconds(20) // Specialized notes are shown for 20 seconds
            } else {
                Duration.ofSeconds(3) // Plain notes are shown for 3 seconds
            }
        }

    /**
     * Unlike playNote this does not assert the main thread; it only stores the note after
     * rejecting one without text.
     */
    fun queuePendingNote(message: Message): Boolean {
        if (message.text == null) {
            return false
        }
        _pendingMessage = message
        return true
    }

    @MainThread
    fun playPendingNote() {
        PlatformUtils.AssertMainThread()
        val nextNote = _pendingMessage
        if (nextNote != null) {
            // The pending note is cleared only after playNote returns.
            playNote(nextNote)
            _pendingMessage = null
        }
    }

    /**
     * Only the timer and progress view are paused; listener callbacks are left to the callers.
     */
    fun pausePlayback() {
        _timer?.pause()
        _progressListener?.pause()
    }

    /**
     * Resumes only a paused timer; the progress view is moved again at the same speed, since
     * pausing stopped its motion.
     */
    private fun resumePlayback() {
        val timer = _timer
        if (timer != null && timer.isPaused) {
            _progressListener?.moveWithSpeed(playbackSpeed)
            timer.resume()
        }
    }

    @MainThread
    fun stopPlayback() {
        PlatformUtils.AssertMainThread()
        _timer?.cancel()
        _timer = null
        loadNoteLinkPreviewJob?.cancel()
        loadNoteLinkPreviewJob = null
        val playingMessage = _playingMessage
        if (playingMessage != null) {
            _playbackFragment.let { playbackFragment ->
                if (playbackFragment is PlaybackFragmentType.Conversation) {
                    playbackFragment.conversationFragment.autoplayController?.playbackCompleteInDetachedPlayer(playingMessage)
                } else {
                    pass
                }
            }
            _listener.onNotePlaybackStopped(playingMessage)
            _playingMessage = null
        }
        _pendingMessage = null
        _view.setMessage(null)
    }

    @MainThread
    private fun startPlaybackProgress() {
        PlatformUtils.AssertMainThread()
        PlatformUtils.runOnMain {
            _progressListener?.let { it ->
                it.startPlayback()
                it.moveWithSpeed(playbackSpeed)
            }
        }
    }

    /**
     * Reciprocal of the duration in seconds: 3 s gives about 0.333 and 20 s gives 0.05.
     * Duration.seconds is a whole number, so it is never fractional here.
     */
    private val playbackSpeed: Double
        get() {
            val duration = _playbackDuration.seconds
            return 1.0 / duration
        }

    /**
     * Read by link taps; a null value becomes an empty sender id there.
     */
    val playingMessageAuthorXid: String?
        get() = _playingMessage?.creatorXID

    override fun onSecondsLinkClicked(senderId: String) {
        _listener.onNoteSecondsLinkClicked(senderId)
    }

    override fun onBroadcastLinkClicked(urlString: String) {
        _listener.onNoteBroadcastLinkClicked(urlString)
    }

    /**
     * Paused and resumed callbacks are sent by this controller's tap, click and scroll handlers,
     * not by pausePlayback or resumePlayback.
     */
    interface OnNotePlayerTransitionsListener {
        fun onNotePlaybackStarted(message: Message)
        fun onNotePlaybackPaused()
        fun onNotePlaybackResumed()
        fun onNotePlaybackStopped(message: Message)
        fun onNoteBroadcastLinkClicked(urlString: String)
        fun onNoteSecondsLinkClicked(senderId: String)
        fun onNoteDidSendEmote(symbol: String)
        fun onNoteShareClicked(text: String)
    }

    interface QuickReplyListener {
        fun onQuickReplyClicked(
            animatedEmoji: AnimatedEmoji,
            specializedMessageType: SpecializedMessageType?
        )
    }

    /**
     * Handles taps on URL spans in the note body, checking request links first and then the
     * internal router.
     */
    class CustomLinkMovementMethod(
        private val noteShareAnalytics: NoteShareAnalytics,
        private val noteSharePlaybackController: NoteSharePlaybackController
    ) : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                // The touch point is moved into text layout coordinates: padding is subtracted and
                // scroll added. For example, x 120 with left padding 20 and scrollX 0 gives 100.
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // Spans covering the touched character offset; only the first one found is used.
                val link = buffer.getSpans(off, off, URLSpan::class.java)
                if (link.isNotEmpty()) {
                    noteShareAnalytics.noteLinkOpen()
                    val linkText = link[0].url!!
                    // Checks run in order and the first match wins; the two subscription checks
                    // are case-sensitive, while the broadcast checks ignore case.
                    if (linkText.contains(MPApplication.getInstance().environment!!.scrapbooksSubscriptionRequestUrl)) {
                        noteSharePlaybackController.onSecondsLinkClicked(
                            noteSharePlaybackController.playingMessageAuthorXid ?: ""
                        )
                    } else if (linkText.contains(MPApplication.getInstance().environment!!.secondsSubscriptionRequestUrl)) {
                        noteSharePlaybackController.onSecondsLinkClicked(
                            noteSharePlaybackController.playingMessageAuthorXid ?: ""
                        )
                    } else if (linkText.contains(
                            MPApplication.getInstance().environment!!.broadcastCreateRequestUrl,
                            ignoreCase = true
                        )
                    ) {
                        noteSharePlaybackController.onBroadcastLinkClicked(linkText)
                    } else if (linkText.contains(
                            MPApplication.getInstance().environment!!.broadcastAprilLearnMoreURL,
                            ignoreCase = true
                        )
                    ) {
                        noteSharePlaybackController.onBroadcastLinkClicked(linkText)
                    } else if (linkText.contains(
                            MPApplication.getInstance().environment!!.broadcastCreateFromNoteUrl,
                            ignoreCase = true
                        )
                    ) {
                        noteSharePlaybackController.onBroadcastLinkClicked(linkText)
                    } else {
                        // Links the router knows are opened through it; any other link gets the
                        // default LinkMovementMethod handling.
                        val url = Uri.parse(linkText)
                        if (noteSharePlaybackController.canRoute(url)) {
                            noteSharePlaybackController.route(url)
                        } else {
                            return super.onTouchEvent(widget, buffer, event)
                        }
                    }

                    // A handled link returns false, so the event is reported as not consumed.
                    return false
                }
            }
            // Other actions and taps that hit no link go to the default handling.
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    init {
        _lastMotionActionDown = System.currentTimeMillis()
        this._playbackFragment = _playbackFragment
        this._listener = _listener
        this._view = _view
        _routerIntent = BaseActivityLoadIntent(_playbackFragment.context, RootNavigationActivity::class.java)
        // Only broadcast routes are registered, and their handler writes the match into
        // _routerIntent for route to start.
        val router = URLHostPathRouter().apply {
            registerArray(
                LinkRouter.broadcastLinkHandler.routes
            ) { match: URLHostPathRouter.Match ->
                LinkRouter.broadcastLinkHandler.handle(match, _routerIntent, null)
            }
        }
        _router = router
        // The next button ends the current note early.
        _view.notePlayerNext.setOnClickListener(View.OnClickListener { v: View? -> stopPlayback() })
        // A click on the background toggles pause and resume and tells the listener which one
        // happened.
        val videoClick = View.OnClickListener { v: View? ->
            // Toggle between resuming and pausing playback
            if (_timer != null && _timer!!.isPaused) {
                resumePlayback()
                _listener.onNotePlaybackResumed()
            } else {
                pausePlayback()
                _listener.onNotePlaybackPaused()
            }
        }
        // A press shorter than 100 ms toggles playback; for example a down at 1000 ms and an up at
        // 1080 ms toggles, while an up at 1150 ms does not. Returning false leaves the event to
        // the movement method and scrolling.
        val videoTouch = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                _lastMotionActionDown = System.currentTimeMillis()
            }
            if (event.action == MotionEvent.ACTION_UP && (System.currentTimeMillis() - _lastMotionActionDown < 100)) {
                if (_timer != null && _timer!!.isPaused) {
                    resumePlayback()
                    _listener.onNotePlaybackResumed()
                } else {
                    pausePlayback()
                    _listener.onNotePlaybackPaused()
                }
            }
            // Don't consume the event here - we don't want to block any other UI interactions
            false
        }
        _view.notePlayerBody.setOnTouchListener(videoTouch)
        _view.notePlayerBackground.setOnClickListener(videoClick)
        // Any vertical scroll pauses a running note; nothing here resumes it when scrolling ends.
        _view.notePlayerScroller.setOnScrollChangeListener { view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (_timer != null && !_timer!!.isPaused && scrollY != oldScrollY) {
                pausePlayback()
                _listener.onNotePlaybackPaused()
            }
        }
        // Reactions need the conversation fragment's overlay views, so other player types keep a
        // null controller.
        if (_playbackFragment is PlaybackFragmentType.Conversation) {
            val conversationFragment = _playbackFragment.conversationFragment
            _reactionsController = MPApplication.getInstance().appComponent.reactionsController(
                MPApplication.getInstance().baseContext,
                null,
                conversationFragment.videoReactionBackgroundOverlay,
                conversationFragment.circleProgressFrameLayout,
                conversationFragment.videoReactionCheckmark,
                conversationFragment.videoReactionOverlay,
                { emojiString: String ->
                    // If we did send a reaction, then let the listener know
                    _listener.onNoteDidSendEmote(emojiString)
                },
                object : ReactionsController.VideoReactionHandler {
                    override fun prepareToRecordVideoReaction() {
                        pass
                    }

                    // Recording a video reaction pauses the note, and the stop callback below
                    // resumes it.
                    override fun startRecordingVideoReaction() {
                        pausePlayback()
                    }

                    override fun onRecordingVideoReactionStopped() {
                        resumePlayback()
                    }

                    override fun stopRecordingVideoReaction() {
                        pass
                    }

                    override fun canRecordVideoReaction(): Boolean {
                        return true
                    }

                    override fun onRecordVideoReactionClick() {
                        pass
                    }

                    // The note pauses while the reaction overlay is visible and resumes when it
                    // hides.
                    override fun onVideoReaction(isOverlayVisible: Boolean) {
                        if (isOverlayVisible) {
                            pausePlayback()
                        } else {
                            resumePlayback()
                        }
                    }
                },
                object : ReactionsConversationState {
                    // Reactions see the current note and a fixed play position of zero, since
                    // notes have no media position.
                    override fun playingMessage() : Message? = _playingMessage

                    override fun playPositionSec(): Double = 0.0

                    override fun playerControlsEnabled(): Boolean = true
                }
            )
        } else {
            pass
        }
        // Receives null when no reactions controller was built.
        _view.notePlayerReactions.setReactionsHandler(_reactionsController)

        // The quick reply listener is attached only when one was given.
        if (_quickReplyListener != null) {
            _view.specializedNoteView.setQuickReplyListener(_quickReplyListener)
        }
    }
}
