/*
 * Renders one benefit row of the plan comparison table: the benefit text plus one check column per
 * plan. The offer decides which column views are used and in what order. Entries of checkedColumns
 * are matched to those columns by index, and each entry sets whether the icon shows and which
 * drawable it uses.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import android.view.View
import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PickPlanFeatureListBenefitCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel

data class PickPlanBenefitCell(
    val stableId: Long,
    private val viewEntity: PickPlanBenefitCellViewEntity
) : DiffableViewItem<PickPlanFeatureListBenefitCellBinding, PickPlanBenefitCell.PickPlanBenefitCellViewEntity>(
    stableId,
    viewEntity,
    R.layout.pick_plan_feature_list_benefit_cell
) {

    data class PickPlanBenefitCellViewEntity(
        val offer: PickPlanFeatureListViewModel.Offer,
        @StringRes val text: Int,
        val checkedColumns: List<Pair<Boolean, Int>>
    )

    override fun initialize(view: View): PickPlanFeatureListBenefitCellBinding {
        return PickPlanFeatureListBenefitCellBinding.bind(view)
    }

    override fun bind(viewBinding: PickPlanFeatureListBenefitCellBinding, position: Int) {
        with(viewBinding.root.context) {
            viewBinding.benefitTextView.text = getString(viewEntity.text)
            // The list order defines the index mapping: for STORAGE, index 0 is plus, 1 is storage
            // and 2 is free; for MONTHLY_UPSELL, index 0 is plus and 1 is free.
            val visibleColumns = when (viewEntity.offer) {
                PickPlanFeatureListViewModel.Offer.MONTHLY_UPSELL -> {
                    // The monthly upsell has no storage plan column
                    viewBinding.storageCheckboxColumn.visibility = View.GONE
                    listOf(
                        viewBinding.plusCheckboxColumn,
                        viewBinding.freeCheckboxColumn
                    )
                }
                PickPlanFeatureListViewModel.Offer.STORAGE -> listOf(
                    viewBinding.plusCheckboxColumn,
                    viewBinding.storageCheckboxColumn,
                    viewBinding.freeCheckboxColumn
                )
            }

            visibleColumns.forEachIndexed { i, view ->
                viewEntity.checkedColumns.getOrNull(i)?.let { (isVisible, iconId) ->
                    view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
                    view.setImageResource(iconId)
                } ?: run {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
