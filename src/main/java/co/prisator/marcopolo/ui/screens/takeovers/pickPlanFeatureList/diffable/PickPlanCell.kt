/*
 * Binds one selectable plan row from the view entity it was built with. The entity supplies title,
 * optional highlight, price and subtitle, member count, description, badge and selection state.
 * Some text comes from string resource ids resolved against the root view's context, and the rest
 * from preformatted strings carried in the entity. Every field is written even when its value is
 * null, so no earlier value is left in a view.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import android.view.View
import androidx.annotation.StringRes
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PickPlanFeatureListPlanCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.monetization.domain.SelectablePlanType

class PickPlanCell(
    stableId: Long,
    private val viewEntity: PickPlanCellViewEntity
) : DiffableViewItem<PickPlanFeatureListPlanCellBinding, PickPlanCell.PickPlanCellViewEntity>(
    stableId,
    viewEntity,
    R.layout.pick_plan_feature_list_plan_cell
) {
    data class PickPlanCellViewEntity(
        val selectablePlanType: SelectablePlanType,
        @StringRes val title: Int,
        @StringRes val highlightText: Int?,
        val price: String,
        val priceSubtitle: String?,
        @StringRes val description: Int?,
        val memberCount: Int,
        val badge: StringResObject?,
        val isSelected: Boolean
    )

    override fun initialize(view: View): PickPlanFeatureListPlanCellBinding {
        return PickPlanFeatureListPlanCellBinding.bind(view)
    }

    override fun bind(viewBinding: PickPlanFeatureListPlanCellBinding, position: Int) {
        val ctxt = viewBinding.root.context

        viewBinding.planBadge.text = viewEntity.badge?.getString(ctxt)
        // When there is no badge it is made INVISIBLE rather than GONE, so it still takes its
        // space in the layout.
        viewBinding.planBadge.visibility =
            if (viewEntity.badge != null) View.VISIBLE else View.INVISIBLE

        viewBinding.planTitle.text = ctxt.getString(viewEntity.title)

        viewBinding.planHighlightTextview.text =
            viewEntity.highlightText?.let { ctxt.getString(it) }
        viewBinding.planHighlightTextview.visibility =
            if (viewEntity.highlightText == null) View.GONE else View.VISIBLE

        viewBinding.planPrice.text = viewEntity.price
        viewBinding.planPriceSubtitle.text = viewEntity.priceSubtitle
        viewBinding.planPriceSubtitle.visibility =
            if (viewEntity.priceSubtitle == null) View.GONE else View.VISIBLE

        // The count is both the plural selector and the format argument. For a memberCount of 6,
        // the plural form for 6 is chosen and 6 is inserted.
        viewBinding.planAccountMemberCountTextview.text =
            ctxt.resources.getQuantityString(
                R.plurals.pick_plan_feature_list_member_counts,
                viewEntity.memberCount, viewEntity.memberCount
            )

        // A missing description becomes an empty string, and the view's visibility is left as it
        // is.
        viewBinding.planDescription.text = viewEntity.description?.let { ctxt.getString(it) } ?: ""

        viewBinding.planCheckbox.isChecked = viewEntity.isSelected
        // Taps on the checkbox are forwarded to the root view, so they go through the same click
        // handling as a tap on the row itself.
        viewBinding.planCheckbox.setOnClickListener {
            viewBinding.root.performClick()
        }

        viewBinding.root.isSelected = viewEntity.isSelected
    }
}
