/*
 * Binds each user to a row with an avatar, the full name, a fixed not-registered subtitle and
 * either an invite or a re-invite label. Tapping a row first calls the delegate's onInvite, then
 * records the user and rebinds that row, so its label switches from invite to re-invite. The
 * invite state lives only in this adapter instance and is lost when the adapter is recreated.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastContactInviteViewBinding
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.setUser

class BroadcastIndividualInvitesListAdapter(
    private val users: List<User>,
    private val delegate: BroadcastIndividualInvitesViewDelegate,
    private val contextRepository: ResourceProvider
) : RecyclerView.Adapter<BroadcastIndividualInvitesListAdapter.BroadcastContactInviteViewHolder>() {
    class BroadcastContactInviteViewHolder(private val _viewBinding: BroadcastContactInviteViewBinding) :
        RecyclerView.ViewHolder(_viewBinding.root) {
        val view: ViewGroup get() = _viewBinding.root
        val userImageView: UserImageCellViewBinding get() = _viewBinding.userImage
        val title: TextView get() = _viewBinding.title
        val subtitle: TextView get() = _viewBinding.subtitle
        val inviteButton: TextView get() = _viewBinding.inviteText
        val reInviteButton: TextView get() = _viewBinding.reinviteText

    }

    /**
     * Users tapped at least once. Repeat taps add the same user again, so entries can repeat; the
     * list is only read through contains.
     */
    private val invitedUsers = mutableListOf<User>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BroadcastContactInviteViewHolder {
        val viewBinding: BroadcastContactInviteViewBinding = BroadcastContactInviteViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return BroadcastContactInviteViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: BroadcastContactInviteViewHolder, position: Int) {
        val user = users[position]

        holder.userImageView.setUser(user, false)
        holder.title.text = user.fullName
        holder.subtitle.text = contextRepository.stringResource(R.string.broadcast_individual_invites_not_registered)

        // Exactly one of the two labels is visible: a user never tapped shows invite, and after a
        // tap shows re-invite.
        holder.inviteButton.visibility = if (invitedUsers.contains(user)) View.GONE else View.VISIBLE
        holder.reInviteButton.visibility = if (invitedUsers.contains(user)) View.VISIBLE else View.GONE

        // The listener captures the user of this bind, and every later bind of the holder replaces
        // it. A tap on an already invited row calls onInvite again.
        holder.view.setOnClickListener {
            delegate.onInvite(user)
            addInvitedUser(user)
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    private fun addInvitedUser(user: User) {
        invitedUsers.add(user)
        // indexOf gives the first position holding the user, so tapping the user at position 2
        // rebinds position 2. onBindViewHolder then re-reads invitedUsers and switches the labels.
        notifyItemChanged(users.indexOf(user))
    }
}
