/*
 * Renders one UserCellViewEntity as a user row: initialize binds the inflated layout, and bind
 * copies each field of the entity onto its view. Each optional part (checkbox, subtitle, phone and
 * chevron) is switched between VISIBLE and GONE from its own flag, so a hidden part takes up no
 * space.
 */
package co.prisator.marcopolo.ui.diffable.view.userCell

import android.view.View
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserCellViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.widgets.imageviews.setUser
import co.prisator.marcopolo.utils.configure

class UserCellView(private val viewEntity: UserCellViewEntity) : DiffableViewItem<UserCellViewBinding, UserCellViewEntity>(viewEntity.stableId, viewEntity, R.layout.user_cell_view) {
    override fun initialize(view: View) = UserCellViewBinding.bind(view)

    override fun bind(viewBinding: UserCellViewBinding, position: Int) {
        viewBinding.cellName.configure(viewEntity.name)
        viewBinding.cellSubtitle.configure(viewEntity.subtitle)

        viewBinding.cellPhoneView.text = viewEntity.phone

        viewBinding.userCellCheckbox.visibility = if (viewEntity.showCheckbox) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The checked state is set even when the checkbox is GONE, so it always matches
        // isSubscribed.
        viewBinding.userCellCheckbox.isChecked = viewEntity.isSubscribed

        viewBinding.cellSubtitle.visibility = if (viewEntity.subtitleVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.cellPhoneView.visibility = if (viewEntity.phoneVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.cellRightChevron.visibility = if (viewEntity.showChevron) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.cellAvatar.setUser(viewEntity.user, false)

        // backgroundRes may be a colour or a drawable resource, since the mapper passes both, and
        // ContextCompat.getDrawable resolves either.
        viewBinding.rootView.apply {
            background = ContextCompat.getDrawable(context, viewEntity.backgroundRes)
        }
    }
}
