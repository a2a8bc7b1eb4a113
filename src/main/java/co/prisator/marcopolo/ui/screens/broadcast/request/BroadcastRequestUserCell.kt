/*
 * Binds one user row from its view entity, showing the avatar, name and subtitle. A tap anywhere
 * on the row is sent to the delegate along with that row's user. The stable id comes from the
 * entity, so the list can match rows across updates.
 */
package co.prisator.marcopolo.ui.screens.broadcast.request

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastRequestUserCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class BroadcastRequestUserCell(
    val delegate: BroadcastRequestUserCellDelegate,
    val viewEntity: BroadcastRequestViewEntity
) : DiffableViewItem<BroadcastRequestUserCellBinding, BroadcastRequestViewEntity>(
    viewEntity.stableId,
    viewEntity,
    R.layout.broadcast_request_user_cell
) {
    override fun initialize(view: View) =
        BroadcastRequestUserCellBinding.bind(view)

    override fun bind(viewBinding: BroadcastRequestUserCellBinding, position: Int) {
        with(viewBinding) {
            userImage.setUser(viewEntity.user)
            userName.text = viewEntity.userName
            subtitle.text = viewEntity.subtitle
            // The click listener is replaced on each bind, so a recycled view reports the user of
            // the entity it currently shows.
            root.setOnClickListener { delegate.onRequestClicked(viewEntity.user) }
        }
    }
}
