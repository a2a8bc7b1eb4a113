/*
 * Shows up to three viewer avatars stacked in the bottom left corner, plus a count of any further
 * viewers. update compares the first three viewers with the avatar children, identified by the
 * User stored in each view's tag. It removes avatars for users who are no longer shown and inserts
 * new ones by rank, and it recomputes the horizontal offsets only when something changed. The last
 * child is never treated as an avatar. Avatars sit before it: the first viewer is nearest to it
 * and so is drawn on top, and the third is at index 0.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorylineMessagesListCellWatchedByBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView

class WatchedByView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * The plain margins space the avatars when no count is shown; the compressed ones are used
     * when the count needs room.
     */
    private val _avatar2Margin: Int = context.resources.getDimensionPixelSize(R.dimen.watched_by_avatar_2_margin)
    private val _avatar3Margin: Int = context.resources.getDimensionPixelSize(R.dimen.watched_by_avatar_3_margin)
    private val _avatar2CompressedMargin: Int = context.resources.getDimensionPixelSize(R.dimen.watched_by_avatar_2_compressed_margin)
    private val _avatar3CompressedMargin: Int = context.resources.getDimensionPixelSize(R.dimen.watched_by_avatar_3_compressed_margin)
    private val _viewBinding = StorylineMessagesListCellWatchedByBinding.inflate(LayoutInflater.from(context), this, true)

    fun update(viewers: List<User>) {
        var changed = false
        if (viewers.size > 3) {
            // Only a change in the count's visibility counts as a change here. A new number alone,
            // such as going from 5 to 6 viewers, needs no new offsets.
            changed = changed || _viewBinding.storylineMessageCellWatchedByCount.visibility == View.GONE
            _viewBinding.storylineMessageCellWatchedByCount.text = context.getString(R.string.watched_by_additional_count, viewers.size - 3)
            _viewBinding.storylineMessageCellWatchedByCount.visibility = View.VISIBLE
        } else {
            changed = changed || _viewBinding.storylineMessageCellWatchedByCount.visibility == View.VISIBLE
            _viewBinding.storylineMessageCellWatchedByCount.visibility = View.GONE
        }

        val shownViewers = viewers.take(3)
        val avatarViewsToBeRemoved = ArrayList<View>()
        val usersToBeSkipped = ArrayList<User>()

        // Stops before the last child, which is not an avatar.
        for (i in 0 until childCount - 1) {
            val avatarView = getChildAt(i)
            val avatarUser = avatarView.tag as User

            if (avatarUser in shownViewers) {
                usersToBeSkipped.add(avatarUser)
            } else {
                avatarViewsToBeRemoved.add(avatarView)
            }
        }

        for (view in avatarViewsToBeRemoved) {
            removeView(view)
            changed = true
        }

        // Kept avatars stay where they are, and new ones are placed by rank. Starting with only
        // the count child, viewers A, B and C end up as [C, B, A, count]: A goes in at 0, B at
        // childCount - 2 = 0 in front of A, and C at 0.
        for ((index, viewer) in shownViewers.withIndex()) {
            if (viewer !in usersToBeSkipped) {
                when (index) {
                    0 -> insertWatchedByAvatarAtFront(viewer)
                    1 -> insertWatchedByAvatarInMiddle(viewer)
                    else -> insertWatchedByAvatarAtBack(viewer)
                }
                changed = true
            }
        }

        if (changed) {
            updateWatchedByPositions(viewers.size > 3)
        }
    }

    /**
     * Compress the avatars according to the layout, based on the number who viewed the message.
     */
    private fun updateWatchedByPositions(countVisible: Boolean) {
        var profile1Image: View? = null
        var profile2Image: View? = null
        var profile3Image: View? = null

        if (childCount > 3) { // a counter text view is also a child
            profile1Image = getChildAt(2)
            profile2Image = getChildAt(1)
            profile3Image = getChildAt(0)
        }
        // With two avatars, the first viewer is at index 1 and the second at index 0.
        if (childCount == 3) {
            profile1Image = getChildAt(1)
            profile2Image = getChildAt(0)
        }
        if (childCount == 2) {
            profile1Image = getChildAt(0)
        }

        // The first viewer stays unshifted, and each of the others is shifted by its own margin.
        profile1Image?.translationX = 0f
        if (countVisible) {
            profile2Image?.translationX = _avatar2CompressedMargin.toFloat()
            profile3Image?.translationX = _avatar3CompressedMargin.toFloat()
        } else {
            profile2Image?.translationX = _avatar2Margin.toFloat()
            profile3Image?.translationX = _avatar3Margin.toFloat()
        }
    }

    private fun insertWatchedByAvatarAtFront(user: User) {
        val view = buildAvatarView(user)
        // Placed just before the last child, so the first viewer is drawn above the others.
        addView(view, childCount - 1)

    }

    private fun insertWatchedByAvatarInMiddle(user: User) {
        val view = buildAvatarView(user)
        addView(view, childCount - 2)
    }

    private fun insertWatchedByAvatarAtBack(user: User) {
        val view = buildAvatarView(user)
        addView(view, 0)
    }

    private fun buildAvatarView(user: User): View {
        val avatarSize = context.resources.getDimensionPixelSize(R.dimen.watched_by_avatar_size)

        val view = UserImageView(context)
        view.setRoundAsCircle(true)
        view.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_round_white_with_shadow, null)
        view.setUser(user)
        // update uses this tag later to find which user an avatar shows.
        view.tag = user

        val layoutParams = LayoutParams(avatarSize, avatarSize)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
        view.layoutParams = layoutParams

        return view
    }
}
