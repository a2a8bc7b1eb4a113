/*
 * Shows an incoming reaction as an emoji that pops up over the matching user's avatar in the
 * conversation's presence row. The user is found by comparing each avatar cell's User tag with the
 * given ID, and the emoticon key must resolve through ReactionEmoji. A new EmojiTextView is added
 * to the cell's avatar container. It grows past full size with an overshoot, holds, shrinks and
 * then removes itself, using the timings in ReactionsHeaderViewKt. Each call adds its own view, so
 * reactions that overlap in time stack in the same container.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiTextView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragmentView

@StabilityInferred(parameters = 0)
class ReactionsHeaderView(
    private val _conversationView: ConversationFragmentView,
) : LiveReactionsDisplayer {

    @MainThread
    override fun showNewReaction(userID: String, emoticon: String) {
        PlatformUtils.AssertMainThread()

        var avatarCell: View? = null
        // The scan stops at the first cell whose tag's xid matches, and nothing is shown without a
        // match. Every child's tag must be a User, or the cast throws.
        for (i in 0 until _conversationView.presenceAvatarsView.childCount) {
            val child = _conversationView.presenceAvatarsView.getChildAt(i)
            val tag = child.tag as User
            if (tag.xid == userID) {
                avatarCell = child
                break
            }
        }

        avatarCell?.let {
            // An unknown key ends the whole call here, because a return inside let leaves
            // showNewReaction.
            val emoji = ReactionEmoji.fromKey(emoticon)
                ?: return

            val emojiTextView = EmojiTextView(_conversationView.context).apply {
                text = emoji.key
                setTextColor(
                    ContextCompat.getColor(
                        _conversationView.context,
                        R.color.black_primary,
                    ),
                )
                includeFontPadding = false
            }

            val avatarSize = _conversationView.resources.getDimensionPixelSize(R.dimen.list_avatar_size)
            // The text is 20 px smaller than the avatar, e.g. a 120 px avatar gives a 100 px
            // emoji.
            emojiTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (avatarSize - 20).toFloat())

            val layoutParams = RelativeLayout.LayoutParams(avatarSize, avatarSize).apply {
                // -1 is RelativeLayout.TRUE, which centres the emoji over the avatar.
                addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            }
            // Each avatar cell must contain this container, or the !! throws.
            val container = it.findViewById<ViewGroup>(R.id.conversation_fragment_presence_cell_avatar_container)!!
            container.addView(emojiTextView, layoutParams)

            // Starting at scale 0 makes the emoji grow out of the avatar's centre.
            emojiTextView.scaleX = 0f
            emojiTextView.scaleY = 0f
            emojiTextView.animate()
                .scaleX(REACTION_ANIM_SCALE_TO)
                .scaleY(REACTION_ANIM_SCALE_TO)
                .setDuration(REACTION_ANIM_DURATION_SHOW.toMillis())
                .setInterpolator(OvershootInterpolator())
                .withEndAction {
                    // Runs only after the grow ends. It waits 1500 ms, shrinks over 100 ms and
                    // then removes the view, about 1.8 s after the call.
                    emojiTextView
                        .animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .setStartDelay(REACTION_ANIM_DURATION_VISIBLE.toMillis())
                        .setDuration(REACTION_ANIM_DURATION_HIDE.toMillis())
                        .withEndAction {
                            container.removeView(emojiTextView)
                        }
                }
        }
    }
}
