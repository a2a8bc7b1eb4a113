/*
 * A list item that shows a broadcast user's header, with avatar, name and styled subtitle, from a
 * BroadcastUserHeaderViewEntity. It hands the entity's stableId, the entity and the header layout
 * to DiffableViewItem.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastUserHeaderViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.configure

class BroadcastUserHeader(val viewEntity: BroadcastUserHeaderViewEntity) :
    DiffableViewItem<BroadcastUserHeaderViewBinding, BroadcastUserHeaderViewEntity>(
        viewEntity.stableId,
        viewEntity,
        R.layout.broadcast_user_header_view
    ) {

    override fun initialize(view: View) = BroadcastUserHeaderViewBinding.bind(view)

    override fun bind(viewBinding: BroadcastUserHeaderViewBinding, position: Int) {
        viewBinding.userAvatar.setUser(viewEntity.user)
        viewBinding.userName.text = viewEntity.userName
        viewBinding.subtitle.configure(viewEntity.subtitle)
        // The subtitle is configured even when hidden. GONE also removes its layout space, so the
        // name row does not keep an empty gap.
        viewBinding.subtitle.visibility = if (viewEntity.subtitleVisible) View.VISIBLE else View.GONE
    }
}
