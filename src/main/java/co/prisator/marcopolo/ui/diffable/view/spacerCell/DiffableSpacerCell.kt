/*
 * Draws a fixed-height coloured gap in a diffable list: the entity supplies a colour resource and
 * a dimension resource, and bind applies both to the inner view each time the row is bound.
 */
package co.prisator.marcopolo.ui.diffable.view.spacerCell

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.DiffableSpacerCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.getColor

class DiffableSpacerCell(
    stableId: Long,
    private val viewEntity: DiffableSpacerCellViewEntity
) : DiffableViewItem<DiffableSpacerCellBinding, DiffableSpacerCellViewEntity>(
    stableId,
    viewEntity,
    R.layout.diffable_spacer_cell
) {
    override fun initialize(view: View): DiffableSpacerCellBinding {
        return DiffableSpacerCellBinding.bind(view)
    }

    override fun bind(viewBinding: DiffableSpacerCellBinding, position: Int) {
        viewBinding.view.apply {
            setBackgroundColor(viewEntity.backgroundColorRes.getColor())

            // The dimension resource is turned into pixels, and the params are assigned back to
            // the view so that the new height takes effect in the next layout pass.
            val layoutParams = viewBinding.view.layoutParams
            layoutParams.height = viewBinding.root.resources.getDimensionPixelSize(viewEntity.heightRes)
            viewBinding.view.layoutParams = layoutParams
        }
    }
}
