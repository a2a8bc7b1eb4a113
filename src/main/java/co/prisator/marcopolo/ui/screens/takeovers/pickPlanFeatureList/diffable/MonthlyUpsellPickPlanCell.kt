/*
 * Binds one list row that holds two plan option cards, family and individual, each filled from its
 * own entity by the same configureFeatureCell routine. Text, badge, price, member count and
 * checked state come straight from the entity. A tap on either card or on its checkbox reports
 * that card's selectablePlanType to the delegate. The cell itself changes no selection state.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import android.view.View
import co.prisator.common.utils.getString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.MonthlyUpsellPickPlanCellBinding
import co.prisator.marcopolo.databinding.MonthlyUpsellPickPlanFeatureListCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class MonthlyUpsellPickPlanCell(
    stableId: Long,
    private val viewEntity: MonthlyUpsellPickPlanCellViewEntity,
    private val delegate: PickPlanSelectionDelegate
) :
    DiffableViewItem<MonthlyUpsellPickPlanFeatureListCellBinding, MonthlyUpsellPickPlanCell.MonthlyUpsellPickPlanCellViewEntity>(
        stableId,
        viewEntity,
        R.layout.monthly_upsell_pick_plan_feature_list_cell
    ) {

    data class MonthlyUpsellPickPlanCellViewEntity(
        val familyPlanCellViewEntity: PickPlanCell.PickPlanCellViewEntity,
        val individualPlanCellViewEntity: PickPlanCell.PickPlanCellViewEntity
    )

    override fun initialize(view: View): MonthlyUpsellPickPlanFeatureListCellBinding {
        return MonthlyUpsellPickPlanFeatureListCellBinding.bind(view)
    }

    override fun bind(viewBinding: MonthlyUpsellPickPlanFeatureListCellBinding, position: Int) {
        configureFeatureCell(
            binding = viewBinding.familyPlanFeatureCell,
            viewEntity = viewEntity.familyPlanCellViewEntity
        )
        configureFeatureCell(
            binding = viewBinding.individualPlanFeatureCell,
            viewEntity = viewEntity.individualPlanCellViewEntity
        )
    }

    private fun configureFeatureCell(binding: MonthlyUpsellPickPlanCellBinding, viewEntity: PickPlanCell.PickPlanCellViewEntity) {
        with(binding.root.context) {
            binding.planBadge.text = viewEntity.badge?.getString(this)
            // INVISIBLE keeps the badge's space in the layout, while the highlight and subtitle
            // below use GONE and collapse when they are null.
            binding.planBadge.visibility = if (viewEntity.badge != null) View.VISIBLE else View.INVISIBLE
            binding.planTitle.text = getString(viewEntity.title)
            // The highlight and description are held as numbers and turned into string resource
            // IDs with toInt before lookup.
            binding.planHighlightTextview.text = viewEntity.highlightText?.let { highlightText -> getString(highlightText.toInt()) }
            binding.planHighlightTextview.visibility =
                if (viewEntity.highlightText != null) View.VISIBLE else View.GONE
            binding.planPrice.text = viewEntity.price
            binding.planPriceSubtitle.text = viewEntity.priceSubtitle
            binding.planPriceSubtitle.visibility = if (viewEntity.priceSubtitle == null) View.GONE else View.VISIBLE
            // memberCount both picks the plural form and fills the format argument, so in English
            // a count of 1 gives the singular text with 1 and a count of 6 gives the plural text
            // with 6.
            binding.planAccountMemberCountTextview.text = resources.getQuantityString(
                R.plurals.pick_plan_feature_list_member_counts,
                viewEntity.memberCount,
                viewEntity.memberCount
            )
            binding.planDescription.text = viewEntity.description?.let { description -> getString(description.toInt()) }
            binding.planCheckbox.isChecked = viewEntity.isSelected
            // Listeners are set again on every bind, so a reused view reports the plan of the
            // entity bound most recently.
            binding.root.setOnClickListener {
                delegate.onPlanSelected(viewEntity.selectablePlanType)
            }
            // Tapping the checkbox behaves like tapping the whole cell
            binding.planCheckbox.setOnClickListener {
                binding.root.performClick()
            }
            // Nothing here changes isSelected on a tap, so the card shows a new state only when an
            // entity with a different flag is bound.
            binding.root.isSelected = viewEntity.isSelected
        }
    }
}
