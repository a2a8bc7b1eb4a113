/*
 * One month row of the scroller timeline, inflated from storage_hub_scroller_timeline_month_cell
 * and identified by the month item's id. Its only setup is in initialize, which gives it full
 * width and the shared monthly height.
 */
package co.prisator.marcopolo.ui.screens.storageHub.scroller

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubScrollerTimelineMonthCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.pass

@StabilityInferred(parameters = 0)
class StorageHubScrollerTimelineMonthCell(id: Long) : DiffableViewItem<StorageHubScrollerTimelineMonthCellBinding, Long>(
    modelId = id,
    model = id,
    layoutRes = R.layout.storage_hub_scroller_timeline_month_cell,
) {
    override fun initialize(view: View): StorageHubScrollerTimelineMonthCellBinding {
        val binding = StorageHubScrollerTimelineMonthCellBinding.bind(view)
        // Twelve of these cells span roughly one year item plus its divider. For example, a total
        // of 100 px gives round(8.33) = 8 px per cell, so twelve cells take 96 px.
        binding.scrollerTimelineMonthCell.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            StorageHubTimelineView.LayoutConstants.monthlyItemHeight(binding.root.resources),
        )
        return binding
    }

    /**
     * Nothing is bound, because the id is used only as the cell's model and identity.
     */
    override fun bind(viewBinding: StorageHubScrollerTimelineMonthCellBinding, position: Int) {
        pass
    }
}
