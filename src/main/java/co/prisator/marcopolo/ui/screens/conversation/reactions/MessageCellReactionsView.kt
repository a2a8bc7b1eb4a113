/*
 * Overlays a message cell with its reactions and plays them on a timer, one floating child at a
 * time. setReactions stores the video reactions and the emoji string, then rebuilds. Each rebuild
 * clears the children and cancels the timer, adds a child for each parsed emoji it can show, and
 * starts a new daemon timer. Each tick moves to the main thread. If the view is no longer shown,
 * the tick stops everything; otherwise it plays the next child. setAnimated switches playback on
 * or off and keeps the stored emojis.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.Reaction
import com.vdurmont.emoji.EmojiParser
import java.time.Duration
import java.util.Timer
import java.util.TimerTask

class MessageCellReactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var _emojis: String? = null
    @IntRange(from = 0)
    private var _reactionPlaybackIndex = 0
    private var _playbackTimer: Timer? = null
    private var _videoReactions: List<Reaction>? = null
    /**
     * When false, new emojis are stored but not played until setAnimated(true) is called.
     */
    private var _animated = true

    @MainThread
    private fun setEmojis(emojis: String?) {
        PlatformUtils.AssertMainThread()
        _emojis = emojis
        resetReactions()
        val emojisToPlay = _emojis
        if (emojisToPlay != null && emojisToPlay.isNotEmpty() && _animated) {
            playReactions(emojisToPlay)
        }
    }

    @MainThread
    fun setReactions(emojis: String?, videoReactions: List<Reaction>?) {
        // This list must be set before setEmojis, because the rebuild reads it to create the video
        // children.
        _videoReactions = videoReactions
        setEmojis(emojis)
    }

    @MainThread
    private fun resetReactions() {
        PlatformUtils.AssertMainThread()
        _reactionPlaybackIndex = 0
        removeAllViews()
        if (_playbackTimer != null) {
            _playbackTimer!!.cancel()
            _playbackTimer = null
        }
    }

    @MainThread
    fun setAnimated(animated: Boolean) {
        PlatformUtils.AssertMainThread()
        // Turning animation on rebuilds and restarts playback even if it was already on; _animated
        // changes only after the rebuild.
        if (animated) {
            val emojisToPlay = _emojis
            if (emojisToPlay != null && emojisToPlay.isNotEmpty()) {
                playReactions(emojisToPlay)
            }
        } else {
            resetReactions()
        }
        _animated = animated
    }

    @MainThread
    private fun playReactions(emojisToPlay: String) {
        PlatformUtils.AssertMainThread()
        resetReactions()

        var videoReactionIndex = 0
        val emojiList = EmojiParser.extractEmojis(emojisToPlay)
        for (emojiStr in emojiList) {
            // An unknown key maps to CUSTOM and overwrites its shared key, so the emoji child must
            // take its text in this iteration, before the next fromKey call changes the key again.
            val emoji = ReactionEmoji.fromKey(emojiStr) ?: continue
            // Each video emoji uses the next video reaction. With three video emojis and two
            // reactions you get two video children; a null or empty list gives none.
            if (ReactionEmoji.CINEMA.matchesKeyOf(emoji) ||
                ReactionEmoji.VIDEO_CAMERA.matchesKeyOf(emoji)
            ) {
                val videoReactions = _videoReactions
                if (videoReactions != null) {
                    if (videoReactions.size > 0) {
                        // don't show more video reaction animations than there are video reactions to display
                        if (videoReactionIndex < videoReactions.size) {
                            val reactionView = CellVideoReactionView(context)
                            reactionView.setReaction(videoReactions[videoReactionIndex])
                            videoReactionIndex++
                            addView(
                                reactionView,
                                LayoutParams(
                                    reactionView.REACTION_SIZE,
                                    reactionView.REACTION_SIZE
                                )
                            )
                        }
                    }
                }
            } else {
                val reactionView = CellEmojiReactionView(context)
                reactionView.setReaction(emoji)
                addView(
                    reactionView,
                    RelativeLayout.LayoutParams(
                        reactionView.REACTION_WIDTH,
                        reactionView.REACTION_HEIGHT
                    )
                )
            }
        }

        // Three children repeat every 1700 ms; a single child repeats every 2600 ms.
        val repeatInterval =
            if (childCount > 1) REPEAT_INTERVAL_MULTI_EMOJI else REPEAT_INTERVAL_SINGLE_EMOJI

        _playbackTimer = Timer(true)
        _playbackTimer!!.schedule(
            object : TimerTask() {
                override fun run() {
                    PlatformUtils.runOnMain {
                        // A hidden view cancels its own timer and drops its children; playback
                        // starts again only when reactions or animation are set again.
                        if (!isShown()) {
                            resetReactions()
                            return@runOnMain
                        }

                        val childCount = this@MessageCellReactionsView.childCount

                        if (childCount > 0) {
                            // The index increments before the play, so with three children the
                            // order is 1, 2, 0, 1; with one child the index wraps to 0 on every
                            // tick.
                            _reactionPlaybackIndex++
                            if (_reactionPlaybackIndex >= childCount) {
                                _reactionPlaybackIndex = 0
                            }

                            val childView = getChildAt(_reactionPlaybackIndex)
                            when (childView) {
                                is CellVideoReactionView -> {
                                    childView.play()
                                }
                                is CellEmojiReactionView -> {
                                    childView.play()
                                }
                            }
                        }
                    }
                }
            },
            0,
            repeatInterval.toMillis()
        )
    }
}

private val REPEAT_INTERVAL_SINGLE_EMOJI = Duration.ofMillis(2600)
private val REPEAT_INTERVAL_MULTI_EMOJI = Duration.ofMillis(1700)
