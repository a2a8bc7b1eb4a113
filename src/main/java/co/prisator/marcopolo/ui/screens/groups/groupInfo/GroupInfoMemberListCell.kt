/*
 * Renders one member row of the group-info list from a ConversationUser. configure first stores
 * the user in conversationUser, which the list reads when the row is tapped. It then sets the
 * name, chevron and background differently for the current user and for others. It shows at most
 * one status subtitle, chosen by a fixed priority, and shows a phone number only for unregistered
 * contacts who are not invitees. Every branch sets each view it controls, so a reused row does not
 * keep the name, visibility or colours of an earlier user.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GroupInfoMemberListCellBinding
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.ui.widgets.imageviews.setUser
import co.prisator.marcopolo.utils.getColor

class GroupInfoMemberListCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflates the layout into this FrameLayout itself, with attach set to true, so the getters
     * below return children of this cell.
     */
    private val _viewBinding = GroupInfoMemberListCellBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * These getters read the binding on each access instead of keeping their own references.
     */
    private val avatar: UserImageCellViewBinding get() = _viewBinding.groupInfoMemberListCellAvatar
    private val name: TextView get() = _viewBinding.groupInfoMemberListCellName
    private val subtitle: TextView get() = _viewBinding.groupInfoMemberListCellSubtitle
    private val phoneView: TextView get() = _viewBinding.groupInfoMemberPhoneView
    private val rightChevron: ImageView get() = _viewBinding.groupInfoMemberListCellRightChevron

    init {
        // A row fills the list's width
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Set only by configure. Reading it before the first configure throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationUser: ConversationUser
        private set

    fun configure(conversationUser: ConversationUser) {
        this.conversationUser = conversationUser

        val user = conversationUser.user

        // The current user's row shows the self-format name with shortName, hides the chevron and
        // uses a flat colour background. Other rows show the full name, the chevron and a drawable
        // background.
        if (user.isCurrentUser) {
            name.text = context.getString(R.string.group_info_self, user.shortName)
            rightChevron.isGone = true
            setBackgroundColor(ContextCompat.getColor(context, R.color.walter))
        } else {
            name.text = user.fullName
            rightChevron.isVisible = true
            background = ContextCompat.getDrawable(context, R.drawable.white_selectable_item_bg)
        }

        avatar.setUser(user, false)

        // Only the first matching status is shown, in this order: invitee, unregistered, no recent
        // auth, blocked, broadcaster, admin. For example, a blocked admin shows only the blocked
        // label, and an admin of a broadcast shows broadcaster instead of admin.
        if (conversationUser.isInvitee) {
            subtitle.isVisible = true
            subtitle.setText(R.string.broadcast_invite_pending)
            subtitle.setTextColor(getColor(R.color.light_blue_green))
            // Clears any blocked icon left on the subtitle by an earlier bind of this row.
            subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (!user.isRegistered) {
            subtitle.isVisible = true
            subtitle.setText(R.string.group_info_unregistered)
            subtitle.setTextColor(getColor(R.color.summer_sky))
            subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (user.noRecentAuth) {
            subtitle.isVisible = true
            subtitle.setText(R.string.group_info_churned)
            subtitle.setTextColor(getColor(R.color.summer_sky))
            subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (user.isBlocked) {
            subtitle.isVisible = true
            subtitle.setText(R.string.group_info_blocked)
            subtitle.setTextColor(getColor(R.color.flamenco))
            // The blocked status is the only one with a leading icon.
            subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_blocked, 0, 0, 0)
        } else if (conversationUser.conversation.isBroadcast && conversationUser.isAdmin) {
            subtitle.isVisible = true
            subtitle.setText(R.string.group_info_member_is_broadcaster)
            subtitle.setTextColor(getColor(R.color.grey_admin))
            subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (conversationUser.isAdmin) {
            subtitle.isVisible = true
            subtitle.setText(R.string.group_info_member_is_admin)
            subtitle.setTextColor(getColor(R.color.grey_admin))
            subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            subtitle.isGone = true
        }

        // An unregistered contact gets the phone number. An invitee gets no number, because the
        // pending subtitle is shown instead.
        if (user.isContact && !user.isRegistered && !conversationUser.isInvitee) {
            phoneView.text = user.formattedPhone
            phoneView.visibility = VISIBLE
        } else {
            phoneView.visibility = GONE
        }
    }
}
