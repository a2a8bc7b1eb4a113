/*
 * Renders one selectable user row in a diffable list. The factory creates it with a stable ID and
 * a view entity whose display values are already worked out; initialize wraps the inflated layout
 * in its binding, and bind copies the checkbox icon, avatar, name and subtext into it.
 */
package co.prisator.marcopolo.ui.screens.userSelection

import android.view.View
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserSelectionCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class UserSelectionCell(stableId: Long, private val viewEntity: UserSelectionCellViewEntity) : DiffableViewItem<UserSelectionCellBinding, UserSelectionCellViewEntity>(stableId, viewEntity, R.layout.user_selection_cell) {

    fun getUserData(): UserSelectionViewModel.UserData {
        return viewEntity.userData
    }

    override fun initialize(view: View): UserSelectionCellBinding {
        return UserSelectionCellBinding.bind(view)
    }

    override fun bind(viewBinding: UserSelectionCellBinding, position: Int) {
        viewBinding.checkedImageView.setImageResource(viewEntity.checkedImageResource)
        viewBinding.userImageView.setUser(viewEntity.user)
        viewBinding.nameTextView.text = viewEntity.name
        viewBinding.subtextTextView.text = viewEntity.subtext
        // A blank subtext hides the label instead of showing an empty line.
        viewBinding.subtextTextView.isVisible = viewEntity.isSubtextLabelVisible
    }

}
