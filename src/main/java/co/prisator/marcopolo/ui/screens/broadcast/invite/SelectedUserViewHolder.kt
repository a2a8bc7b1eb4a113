/*
 * Fills one selected-user row with an avatar, a display name taken from the user's names or else
 * the phone number, a pending badge for invitees, and a remove button that hands the user back to
 * the listener.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.databinding.SelectedUserViewBinding
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.setUser

@StabilityInferred(parameters = 0)
class SelectedUserViewHolder(
    private val _binding: SelectedUserViewBinding
) : RecyclerView.ViewHolder(_binding.root) {
    fun bind(
        user: User,
        userToConversationUserMap: Map<User, ConversationUser>,
        listener: RemoveSelectedUserListener
    ) {
        _binding.userImageCellView.setUser(user, false)
        val nameText: TextView = _binding.nameTextView
        // A first name or, failing that, a last name shows shortName with an end ellipsis. Each
        // branch sets horizontal scrolling because a recycled view may still be set up for the
        // phone marquee.
        if (!user.firstName.isNullOrBlank()) {
            nameText.text = user.shortName
            nameText.ellipsize = TextUtils.TruncateAt.END
            nameText.setHorizontallyScrolling(false)
        } else if (!user.lastName.isNullOrBlank()) {
            nameText.text = user.shortName
            nameText.ellipsize = TextUtils.TruncateAt.END
            nameText.setHorizontallyScrolling(false)
        } else {
            // if it doesn't have any of these, just set the text to be the phone number
            nameText.text = user.unsafeFormattedPhone
            // scroll long phone numbers
            nameText.ellipsize = TextUtils.TruncateAt.MARQUEE
            // -1 repeats the marquee without end. A TextView marquee only runs while the view is
            // selected, hence isSelected = true.
            nameText.marqueeRepeatLimit = -1
            nameText.isSelected = true
            nameText.setHorizontallyScrolling(true)
        }
        // The lookup uses the User itself as the key, so it relies on User's equals and hashCode.
        // A user absent from the map counts as not invited, and the badge is hidden.
        val conversationUser = userToConversationUserMap[user]
        val isInvited = conversationUser != null && conversationUser.isInvitee
        _binding.pendingBadge.visibility = if (isInvited) View.VISIBLE else View.GONE

        // The click listener is replaced on every bind, so a recycled row removes the user it
        // shows now.
        _binding.removeButton.setOnClickListener {
            listener.onRemoveSelectedUser(user)
        }
    }
}
