/*
 * Plays the video reactions attached to one message inside a circular progress frame, with
 * optional delete and reply buttons. load stores the message and fetches its video reactions
 * asynchronously in ascending order; play needs that message, sets button visibility, animates the
 * frame in and starts the player. Player callbacks from the init block drive a linear progress
 * animator, chain to the next reaction when one ends, and retry a failed one once with a refreshed
 * read token. stop and the button handlers reset state and report to the listener.
 */
package co.prisator.marcopolo.ui.screens.player

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageButton

import co.prisator.common.utils.log
import co.prisator.hbmx.mp.ReadTokenRefreshResponse
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.notifications.NotificationManager
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionsAnalytics
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout
import co.prisator.marcopolo.utils.AnimUtils
import co.prisator.marcopolo.utils.guard

/**
 * The overlay and both buttons are only reached through safe calls, so any of them can be passed
 * as null.
 */
class VideoReactionPlayerController(
    private val backgroundOverlay: View?,
    private val videoReactionPlayerView: SimplePlayerView,
    internal val circleProgressFrameLayout: CircleProgressFrameLayout,
    private val deleteButton: ImageButton?,
    private val replyButton: ImageButton?
) {
    private var _message: Message? = null
    private var _reaction: Reaction? = null
    /**
     * Stays null until the query started in load completes, so playNext finds nothing to chain to
     * before then.
     */
    private var _messageReactions: List<Reaction>? = null
    private var _progress = 0.0f
    private var _progressAnimator = ValueAnimator()
    /**
     * Allows one token-refresh retry per playback; load, stop and simplePlayerEnded set it back to
     * true.
     */
    private var _retryable = true

    private val notificationManager: NotificationManager by lazy {
        MPApplication.getInstance().notificationManager
    }

    var listener: VideoReactionPlayerControllerListener? = null

    var isPlaying = false

    fun play(reaction: Reaction) {
        // Nothing plays until load has supplied a message.
        val message = _message.guard().unwrapped ?: return
        _reaction = reaction
        ReactionsAnalytics.instance.videoReactionPlay(
            message.conversationXID,
            User.currentUserXID(),
            reaction.getVideoXID()
        )
        notificationManager.clearVideoReactionNotification(reaction)

        // The delete button is shown only to the reaction's creator.
        deleteButton?.visibility = if (User.currentUserXID() == reaction.creatorXID) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The reply button is shown only to the message's creator, and only in group
        // conversations.
        replyButton?.visibility = if (User.currentUserXID() == message.creatorXID && message.getConversation().isGroup) {
            View.VISIBLE
        } else {
            View.GONE
        }

        circleProgressFrameLayout.progress = 0.0f
        // simplePlayerEnded hides the frame before playNext calls play, so this entrance animation
        // runs again for each chained reaction.
        if (circleProgressFrameLayout.visibility != View.VISIBLE) {
            // The layout transition is removed while the inner overlay is made visible and put
            // back once the entrance animation has started.
            circleProgressFrameLayout.layoutTransition = null
            circleProgressFrameLayout.findViewById<View>(R.id.video_reaction_overlay)?.apply {
                visibility = View.VISIBLE
            }
            AnimationUtils.loadAnimation(MPApplication.getInstance().baseContext, R.anim.video_reaction_animate_in).apply {
                setAnimationListener(object : AnimUtils.AnimationAdapter() {
                    override fun onAnimationEnd(animation: Animation) {
                        super.onAnimationEnd(animation)
                        // After the entrance ends, the inner overlay fades from opaque to clear
                        // over 200 ms and is then set to GONE.
                        AlphaAnimation(1.0f, 0.0f).apply {
                            duration = 200.toLong()
                            setAnimationListener(object : AnimUtils.AnimationAdapter() {
                                override fun onAnimationEnd(animation: Animation) {
                                    circleProgressFrameLayout.findViewById<View>(R.id.video_reaction_overlay)?.apply {
                                        visibility = View.GONE
                                    }
                                }
                            })
                        }.let {
                            circleProgressFrameLayout.findViewById<View>(R.id.video_reaction_overlay)?.apply {
                                startAnimation(it)
                            }
                        }
                    }
                })
            }.let {
                circleProgressFrameLayout.startAnimation(it)
                backgroundOverlay?.visibility = View.VISIBLE
                circleProgressFrameLayout.visibility = View.VISIBLE
                circleProgressFrameLayout.layoutTransition = LayoutTransition()
            }
        }

        // Without a playback URL the failure is only logged; the listener below is still told
        // playback started.
        reaction.video?.playbackURL?.apply {
            videoReactionPlayerView.play(this)
        } ?: run {
            log.info("Unable to play reaction - no valid source to video. vid=${reaction.getVideoXID()}")
        }

        listener?.videoReactionPlayerStarted(reaction)
    }

    fun stop() {
        isPlaying = false
        _reaction = null
        _retryable = true
        videoReactionPlayerView.stop()
        listener?.videoReactionPlayerStopped()
        // Cancelling stops the ring where it is; the next play resets it to zero.
        _progressAnimator.cancel()
        backgroundOverlay?.visibility = View.GONE
        circleProgressFrameLayout.visibility = View.GONE
    }

    fun load(message: Message) {
        _message = message
        _retryable = true
        // Clears the previous message's list so playNext cannot chain into another message's
        // reactions while the query runs.
        _messageReactions = null
        Reaction.runQuery(
            Reaction.getVideosByMessage(
                message.xid,
                CommonDaoModel.Order.ASCENDING
            )).completeOnMain {
            _messageReactions = it
        }
    }

    private fun playNext(): Boolean {
        _messageReactions?.let {
            // indexOf gives -1 when the current reaction is not in the list. With three reactions,
            // index 1 plays index 2, and index 2 returns false.
            val currentIndex = it.indexOf(_reaction)
            if (currentIndex >= 0 && currentIndex < it.size - 1) {
                play(it[currentIndex + 1])
                return true
            }
        }
        return false
    }

    init {
        _progressAnimator.interpolator = LinearInterpolator()
        _progressAnimator.startDelay = 0
        // The start value is read once here, while _progress is 0, so every run sweeps the whole
        // ring from 0 to 1.
        _progressAnimator.setFloatValues(_progress, 1f)
        _progressAnimator.addUpdateListener { animation: ValueAnimator ->
            _progress = animation.animatedValue as Float
            circleProgressFrameLayout.progress = _progress
        }

        videoReactionPlayerView.listener = object : SimplePlayerView.SimplePlayerViewListener {
            override fun simplePlayerIsPlayingChanged(playing: Boolean) {
                super.simplePlayerIsPlayingChanged(playing)
            }

            override fun simplePlayerStarted(position: Long, duration: Long) {
                isPlaying = true

                // The ring fills over the remaining time: position 2000 and duration 10000 run the
                // animator for 8000 ms. It is skipped when nothing remains.
                if (duration > position) {
                    _progressAnimator.duration = duration - position
                    _progressAnimator.start()
                }
            }

            // _reaction is left set here, so playNext can find where the current reaction sits in
            // the list.
            override fun simplePlayerEnded() {
                isPlaying = false
                _retryable = true
                backgroundOverlay?.visibility = View.GONE
                circleProgressFrameLayout.visibility = View.GONE
                _progressAnimator.cancel()
                // The listener hears of the stop only when there is no later reaction to play.
                if (!playNext()) {
                    listener?.videoReactionPlayerStopped()
                }
            }

            override fun simplePlayerError() {
                // The reaction is captured so the async refresh below can check by identity that
                // it is still current.
                val reaction = _reaction
                // Retry once with a refreshed read token before giving up
                if (reaction != null && _retryable) {
                    _retryable = false
                    val video = reaction.video ?: return
                    // The reaction's message is looked up by its xid and read synchronously on the
                    // main thread to go with the refresh request.
                    Video.refreshReadToken(video, Message.queryByXid(reaction.getMessageXID()).getSynchronouslyOnMain())
                        .completeOnMain { response: ReadTokenRefreshResponse? ->
                            // Ignore the result if playback was stopped or moved to another reaction meanwhile.
                            if (_reaction !== reaction) return@completeOnMain
                            response?.url?.apply {
                                videoReactionPlayerView.play(this)
                            } ?: run {
                                log.info("Unable to play reaction - no valid source to video. vid=${reaction.video?.xid}")
                                // A refresh with no URL is handled as a normal end, which may
                                // chain to the next reaction.
                                simplePlayerEnded()
                            }
                        }
                    return
                }
                // A second failure, or a failure with no current reaction, is handled as the end
                // of playback.
                simplePlayerEnded()
            }

            override fun simplePlayerBuffering() { }
        }

        // The reaction is captured before stop clears _reaction, so the listener still gets it.
        deleteButton?.setOnClickListener {
            _reaction?.let { reaction ->
                stop()
                listener?.videoReactionDeleted(reaction)
            }
        }

        replyButton?.setOnClickListener {
            _reaction?.let { reaction ->
                stop()
                listener?.videoReactionReply(reaction)
            }
        }
    }

    /**
     * Callbacks the owning screen gets for playback and button events.
     */
    interface VideoReactionPlayerControllerListener {
        fun videoReactionDeleted(reaction: Reaction)
        fun videoReactionPlayerStarted(reaction: Reaction)
        fun videoReactionPlayerStopped()
        fun videoReactionPlayerError()
        fun videoReactionReply(reaction: Reaction)
    }
}
