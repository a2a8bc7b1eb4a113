/*
 * Shows one suggested user as a row with avatar, name, invite button and dismiss button, and sends
 * each button tap to a delegate along with that user. The id and view entity go to the diffable
 * base item, initialize wraps the inflated layout in a binding, and bind fills that binding from
 * the view entity.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedChatInvites

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeSuggestedChatInviteCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.HomeSuggestedChatInviteViewEntity

class HomeSuggestedChatInviteCell(
    id: Long,
    private val _viewEntity: HomeSuggestedChatInviteViewEntity,
    private val _delegate: HomeSuggestedChatInviteCellDelegate
) : DiffableViewItem<HomeSuggestedChatInviteCellBinding, HomeSuggestedChatInviteViewEntity>(
    id,
    _viewEntity,
    R.layout.home_suggested_chat_invite_cell
) {

    /**
     * This is set on every bind and replaced when the cell is bound to another view.
     */
    private var viewBinding: HomeSuggestedChatInviteCellBinding? = null

    override fun initialize(view: View) = HomeSuggestedChatInviteCellBinding.bind(view)

    override fun bind(viewBinding: HomeSuggestedChatInviteCellBinding, position: Int) {
        this.viewBinding = viewBinding
        // The listeners capture this cell's user, so a tap reports the user the cell was built
        // with, even if the view is rebound later.
        viewBinding.dismissButton.setOnClickListener { _delegate.dismissButtonPressed(_viewEntity.user) }
        viewBinding.inviteButton.setOnClickListener { _delegate.inviteButtonPressed(_viewEntity.user) }
        viewBinding.imageView.setUser(_viewEntity.user)
        viewBinding.nameTextView.text = _viewEntity.name
    }
}
