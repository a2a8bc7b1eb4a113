/*
 * Drives the reaction UI during message playback: it sends emote reactions for the playing
 * message, forwards incoming reactions to an optional LiveReactionsDisplayer, and runs video
 * reaction recording with a circular progress ring, checkmark and overlays. A recording first runs
 * a view entrance animation, then starts the ring's ValueAnimator, which begins filling after its
 * start delay. It stops on a caller's request or on a timer posted at start. A stop after the ring
 * has advanced completes the ring, and a stop before that falls back to a hint. Both paths show
 * the checkmark, then hide and reset the UI a second later unless a newer recording has begun,
 * which recordingSession tracks.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.MessageOpsIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.utils.AnimUtils
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.pass
import java.time.Duration

@StabilityInferred(parameters = 0)
class ReactionsController(
    private val userManager: UserManagerIntf,
    private val messageOps: MessageOpsIntf,
    private val plusAnalytics: Analytics.PlusAnalytics,
    private val reactionsAnalytics: ReactionsAnalytics,
    context: Context,
    private val _displayer: LiveReactionsDisplayer?,
    private val _backgroundOverlay: View,
    private val _circleProgressFrameLayout: CircleProgressFrameLayout,
    private val _videoReactionCheckmark: View,
    private val _videoReactionOverlay: View,
    private val _reactionsControllerListener: ReactionsControllerListener,
    private val _videoReactionHandler: VideoReactionHandler,
    private val _state: ReactionsConversationState,
) : ReactionsHandler {
    /**
     * Entrance animation for the progress ring; the end of this animation is what starts
     * _progressAnimator.
     */
    private val _animation = AnimationUtils.loadAnimation(context, R.anim.video_reaction_animate_in)
    /**
     * Created without a Looper, so it posts to the looper of the thread constructing the
     * controller; it only ever holds the auto-stop callback.
     */
    private val _startStopHandle = Handler()
    /**
     * Last value produced by _progressAnimator; stopRecordingVideoReaction reads it to tell a
     * recording where the ring started filling (above 0) from one stopped earlier.
     */
    private var progress = 0f
    /** Counts started recordings, so a delayed hide from an earlier stop can tell it is stale. */
    private var recordingSession = 0
    /**
     * Configured once in init and reused by every recording.
     */
    private val _progressAnimator = ValueAnimator()
    var customEmojiReactionListener: CustomEmojiReactionListener? = null

    init {
        _progressAnimator.apply {
            duration = VIDEO_PROGRESS_DURATION.toMillis()
            interpolator = LinearInterpolator()
            startDelay = VIDEO_START_DELAY_DURATION.toMillis()
            // The values are captured now, while progress is 0, so every run animates from 0 to 1.
            setFloatValues(progress, 1f)

            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false
                override fun onAnimationStart(animation: Animator) {
                    log.trace("onAnimationStart")
                    canceled = false

                    // The overlay is hidden only once the ring actually starts, after the start
                    // delay.
                    _videoReactionOverlay.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    log.trace("onAnimationCancel")
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    pass
                }
            })

            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                progress = value

                // At exactly 1 the ring view is left as it is, while progress still records 1.
                if (value == 1f) {
                    return@addUpdateListener
                }

                _circleProgressFrameLayout.progress = value
            }
        }
    }

    fun didReceiveReaction(userID: String, emoticon: String) {
        _displayer?.showNewReaction(userID, emoticon)
    }

    @MainThread
    override fun sendReaction(emote: String) {
        PlatformUtils.AssertMainThread()

        val message = _state.playingMessage()

        // With no playing message, only the analytics call below runs.
        if (message != null) {
            // The playing message must have a conversation, or the !! throws; broadcast
            // conversations also notify the listener.
            if (message.conversation!!.isBroadcast) {
                _reactionsControllerListener.didSendEmote(emote)
            }

            // Seconds become a Duration with milliseconds truncated, e.g. 12.3456 s gives 12345
            // ms.
            val pos = Duration.ofMillis((_state.playPositionSec() * 1000).toLong())
            // The emote reaches messageOps from the completeInBackground block, with the same
            // position used for the local reaction.
            message.createReaction(emote, pos).completeInBackground {
                messageOps.sendEmote(message, emote, pos)
            }
        }
        // Recorded on every call, even when no message is playing.
        plusAnalytics.onPlaybackReaction(emote)
    }

    override fun startRecordingVideoReaction() {
        // Cancels any running entrance animation, even if recording is then refused.
        _animation.cancel()

        // A refused recording changes nothing else: the session count is not bumped and no timer
        // is posted.
        if (!_videoReactionHandler.canRecordVideoReaction()) {
            return
        }

        _videoReactionHandler.prepareToRecordVideoReaction()
        recordingSession++

        progress = 0f
        // Layout transitions stay off while the UI is reset and shown, and a new LayoutTransition
        // is installed only afterwards, so these changes in this container apply at once instead
        // of animating.
        _circleProgressFrameLayout.layoutTransition = null

        _videoReactionCheckmark.visibility = View.GONE

        _circleProgressFrameLayout.apply {
            setProgress(this@ReactionsController.progress)

            _videoReactionOverlay.visibility = View.VISIBLE
            _backgroundOverlay.visibility = View.VISIBLE

            visibility = View.VISIBLE
            layoutTransition = LayoutTransition()
        }

        // The listener is replaced on each start. The ring starts filling only if it is still
        // visible when the entrance ends, so a hide during the entrance keeps it from starting.
        _animation.setAnimationListener(object : AnimUtils.AnimationAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)

                if (_circleProgressFrameLayout.visibility == View.VISIBLE) {
                    _progressAnimator.start()
                }
            }
        })

        _circleProgressFrameLayout.startAnimation(_animation)

        _videoReactionHandler.startRecordingVideoReaction()

        // Auto-stop after 10,000 + 550 + 500 = 11,050 ms: the fill, its start delay and a margin.
        // Any stop clears it.
        _startStopHandle.postDelayed(
            { stopRecordingVideoReaction() },
            VIDEO_PROGRESS_DURATION.toMillis() + VIDEO_START_DELAY_DURATION.toMillis() + 500,
        )
    }

    override fun stopRecordingVideoReaction() {
        _animation.cancel()

        // Drops the pending auto-stop, so a manual stop is not followed by a second stop.
        _startStopHandle.removeCallbacksAndMessages(null)
        _circleProgressFrameLayout.clearAnimation()

        // Above 0 means the ring began filling: end() jumps it to 1 and the recording is kept.
        // Otherwise the stop came during the entrance or the start delay, so the animator is
        // cancelled and the hint flow runs.
        if (this.progress > 0) {
            _progressAnimator.end()
        } else {
            _progressAnimator.cancel()
            _videoReactionHandler.onRecordingVideoReactionStopped()
            showVideoReactionHint()
        }

        _videoReactionHandler.stopRecordingVideoReaction()
        _videoReactionHandler.onVideoReaction(false)
        _videoReactionHandler.stopRecordingVideoReaction()

        // Shown on both paths; it is hidden again only by the next start.
        _videoReactionCheckmark.visibility = View.VISIBLE
        // The checkmark stays visible for VIDEO_HIDE_DELAY_DURATION (1 s) before the recorder UI
        // is hidden and reset, unless a new recording has started meanwhile.
        val session = recordingSession
        PlatformUtils.runOnMain({
            if (session == recordingSession) {
                _backgroundOverlay.visibility = View.GONE
                _circleProgressFrameLayout.visibility = View.GONE

                _videoReactionOverlay.visibility = View.VISIBLE

                _circleProgressFrameLayout.progress = 0.0f
                _videoReactionHandler.onRecordingVideoReactionStopped()
            }
        }, VIDEO_HIDE_DELAY_DURATION)
    }

    /**
     * Hides the ring and background at once instead of waiting for the delayed hide, then hands
     * off to onRecordVideoReactionClick.
     */
    private fun showVideoReactionHint() {
        _circleProgressFrameLayout.clearAnimation()
        _videoReactionHandler.onVideoReaction(false)
        _backgroundOverlay.visibility = View.GONE
        _circleProgressFrameLayout.visibility = View.GONE

        _videoReactionHandler.onRecordVideoReactionClick()
    }

    @MainThread
    fun showReactionControls(message: Message?): Boolean {
        PlatformUtils.AssertMainThread()

        if (message == null) return false
        if (!_state.playerControlsEnabled()) return false
        // Compares references, so the creator is excluded only when it is the same User object as
        // currentUser.
        if (message.creator === userManager.currentUser) return false
        if (message.specializedType != null) return false
        if (message.conversation?.isTestBotConversation == true) return false
        // Excludes a message only when it has text and is also a seconds reply.
        if (message.text != null && message.isSecondsReply) return false
        if (message.isLowEffortAndKillSwitchIsDisabled) return false

        return true
    }

    /**
     * Applies the same checks to whatever the state reports as playing.
     */
    fun showReactionControls(): Boolean {
        return showReactionControls(_state.playingMessage())
    }

    @MainThread
    fun showVideoReactions(message: Message?): Boolean {
        PlatformUtils.AssertMainThread()

        if (!_state.playerControlsEnabled()) return false

        return showVideoReactionsForMessage(message)
    }

    fun initializeAnalyticsForPlayback(enabled: Boolean) {
        if (enabled) {
            reactionsAnalytics.firstShow()
        }
    }

    override fun showCustomEmojiPicker() {
        customEmojiReactionListener?.didShowCustomEmojiPicker()
    }

    override fun hideCustomEmojiPicker() {
        customEmojiReactionListener?.didHideCustomEmojiPicker()
    }

    fun interface ReactionsControllerListener {
        fun didSendEmote(symbol: String)
    }

    /**
     * Per recording, this controller calls canRecordVideoReaction, then
     * prepareToRecordVideoReaction and startRecordingVideoReaction. On stop it calls
     * stopRecordingVideoReaction and onVideoReaction(false). onRecordingVideoReactionStopped
     * follows at once if the ring never started, and again from the delayed hide if no newer
     * session began.
     */
    interface VideoReactionHandler {
        fun canRecordVideoReaction(): Boolean
        fun onRecordVideoReactionClick()
        fun prepareToRecordVideoReaction()
        fun startRecordingVideoReaction()
        fun onRecordingVideoReactionStopped()
        fun stopRecordingVideoReaction()
        fun onVideoReaction(visible: Boolean)
    }

    interface CustomEmojiReactionListener {
        fun didShowCustomEmojiPicker()
        fun didHideCustomEmojiPicker()
    }

    companion object {
        @MainThread
        fun showVideoReactionsForMessage(message: Message?): Boolean {
            PlatformUtils.AssertMainThread()

            return message != null &&
                message.text == null &&
                message.conversation.let { conversation ->
                    conversation != null &&
                        !conversation.isTestBotConversation &&
                        !conversation.isBroadcast
                }
        }
    }
}
