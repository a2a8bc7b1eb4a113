/*
 * Renders the header row of the plan comparison list by choosing, from the entity's offer, which
 * column text views to use, then filling them in order from the entity's string resource list and
 * applying its typeface style. Under MONTHLY_UPSELL the storage column is hidden and only the plus
 * and free columns are filled. Under STORAGE all three columns are filled.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PickPlanFeatureListBenefitHeaderBinding
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel.Offer

class PickPlanBenefitsHeaderView(
    val stableId: Long,
    viewEntity: PickPlanBenefitsHeaderViewEntity
) : HeaderFooterDiffableViewItem<PickPlanFeatureListBenefitHeaderBinding, PickPlanBenefitsHeaderView.PickPlanBenefitsHeaderViewEntity>(
    stableId,
    viewEntity,
    R.layout.pick_plan_feature_list_benefit_header
) {
    data class PickPlanBenefitsHeaderViewEntity(
        val offer: Offer,
        val headers: List<Int>,
        val typeface: Int
    )

    override fun initialize(view: View): PickPlanFeatureListBenefitHeaderBinding {
        return PickPlanFeatureListBenefitHeaderBinding.bind(view)
    }

    override fun configure(model: Any?) {
        // Any model that is not this entity type is ignored, and the views keep whatever they
        // showed before.
        val header = (model as? PickPlanBenefitsHeaderViewEntity) ?: return
        val ctxt = viewBinding.root.context
        val headerViews = when (header.offer) {
            Offer.MONTHLY_UPSELL -> {
                viewBinding.storageHeaderTextView.visibility = View.GONE
                listOf(viewBinding.plusHeaderTextView, viewBinding.freeHeaderTextView)
            }
            Offer.STORAGE -> {
                listOf(
                    viewBinding.plusHeaderTextView,
                    viewBinding.storageHeaderTextView,
                    viewBinding.freeHeaderTextView
                )
            }
        }
        // Header strings are matched to views by position. For example, with STORAGE and two
        // headers, the plus and storage views get text, and the free view has no entry, so it is
        // set GONE.
        headerViews.forEachIndexed { index, headerView ->
            val headerText = header.headers.getOrNull(index)
            headerText?.let { headerView.text = ctxt.getString(it) }
            headerView.visibility = if (headerText != null) View.VISIBLE else View.GONE
            // Keeps each view's current typeface family and changes only the style, using the
            // value from the entity.
            headerView.setTypeface(headerView.typeface, header.typeface)
        }
    }
}
