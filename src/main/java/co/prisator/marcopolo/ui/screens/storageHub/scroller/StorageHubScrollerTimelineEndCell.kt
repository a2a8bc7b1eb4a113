/*
 * Trailing cell of the scroller timeline, inflated from storage_hub_scroller_timeline_end_cell. It
 * shows no model data. In initialize, it sizes itself to full width and to one month's height from
 * StorageHubTimelineView.LayoutConstants, which matches the month cells above it.
 */
package co.prisator.marcopolo.ui.screens.storageHub.scroller

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubScrollerTimelineEndCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.pass

@StabilityInferred(parameters = 0)
class StorageHubScrollerTimelineEndCell(id: Long) : DiffableViewItem<StorageHubScrollerTimelineEndCellBinding, Long>(
    modelId = id,
    model = id,
    layoutRes = R.layout.storage_hub_scroller_timeline_end_cell,
) {
    override fun initialize(view: View): StorageHubScrollerTimelineEndCellBinding {
        val binding = StorageHubScrollerTimelineEndCellBinding.bind(view)
        // The height is round((year item height + spacing) / 12). For example, if the item height
        // plus spacing is 72 px, the cell is 6 px tall.
        binding.scrollerTimelineEndCell.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            StorageHubTimelineView.LayoutConstants.monthlyItemHeight(binding.root.resources),
        )
        return binding
    }

    /**
     * Nothing is bound here, because the cell's look depends only on its layout and the size set
     * in initialize.
     */
    override fun bind(viewBinding: StorageHubScrollerTimelineEndCellBinding, position: Int) {
        pass
    }
}
