/*
 * Renders one broadcast invitation as a diffable list cell: initialize binds the generated view
 * binding to the inflated layout, and bind fills the text and image views from the held
 * BroadcastInvitation. The creator title feeds both the message and subtitle strings, and overflow
 * menu taps go to the delegate with the invitation's conversation id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.ui

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastInviteTileCellV2Binding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInvitation

class BroadcastInviteTileCell(
    stableId: Long,
    val broadcastInvitation: BroadcastInvitation,
    private val delegate: BroadcastInviteTileCellDelegate,
) : DiffableViewItem<BroadcastInviteTileCellV2Binding, BroadcastInvitation>(
    stableId,
    broadcastInvitation,
    R.layout.broadcast_invite_tile_cell_v2
) {
    override fun initialize(view: View): BroadcastInviteTileCellV2Binding =
        BroadcastInviteTileCellV2Binding.bind(view)

    override fun bind(viewBinding: BroadcastInviteTileCellV2Binding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.messageTextView.text = context.getString(
            R.string.broadcast_invite_tile_message,
            broadcastInvitation.creatorTitle
        )
        viewBinding.titleTextView.text = broadcastInvitation.conversationTitle
        viewBinding.subtitleTextView.text = context.getString(
            R.string.conversation_list_home_broadcast_for_viewer,
            broadcastInvitation.creatorTitle
        )
        // The URL and its placeholder both come from the same imageUrl value.
        viewBinding.conversationImageView.setURL(broadcastInvitation.imageUrl.url)
        viewBinding.conversationImageView.setPlaceHolder(broadcastInvitation.imageUrl.placeHolder)
        // Each bind replaces the previous listener, so a recycled view reports the conversation id
        // of the invitation it was last bound to.
        viewBinding.overflowMenu.setOnClickListener { view ->
            delegate.onShowOverflowMenu(view, broadcastInvitation.conversationId)
        }
    }
}
