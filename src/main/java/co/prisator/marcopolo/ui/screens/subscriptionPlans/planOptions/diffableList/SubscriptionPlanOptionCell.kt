/*
 * Renders one subscription plan option as a row in a diffable list. The cell wraps a view entity
 * that supplies every text, color resource, drawable and visibility flag, and uses the entity's
 * position as the item id. initialize only binds the inflated view, and bind then copies the
 * entity's values onto it. The benefit rows are inflated again from the entity's list on every
 * bind.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SubscriptionPlanOptionBenefitViewBinding
import co.prisator.marcopolo.databinding.SubscriptionPlanOptionCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.color
import co.prisator.marcopolo.utils.emphasize

/**
 * The item id is viewEntity.position converted to Long, so two entities with the same position get
 * the same id.
 */
class SubscriptionPlanOptionCell(
    val viewEntity: SubscriptionPlanOptionCellViewEntity,
    private val layoutInflater: LayoutInflater
): DiffableViewItem<SubscriptionPlanOptionCellBinding, SubscriptionPlanOptionCellViewEntity>(
    modelId = viewEntity.position.toLong(),
    model = viewEntity,
    layoutRes = R.layout.subscription_plan_option_cell
) {
    /**
     * No views are configured here, because all content is applied in bind.
     */
    override fun initialize(view: View): SubscriptionPlanOptionCellBinding {
        val viewBinding = SubscriptionPlanOptionCellBinding.bind(view)


        return viewBinding
    }

    override fun bind(viewBinding: SubscriptionPlanOptionCellBinding, position: Int) {
        viewBinding.mainContentLayout.setBackgroundResource(
            viewEntity.borderDrawableRes
        )

        // The visibility flag and the background are set independently, so the background is
        // applied even when the label is hidden.
        viewBinding.saveTextView.isVisible = viewEntity.isSaveLabelVisible
        viewBinding.saveTextView.setBackgroundResource(viewEntity.saveLabelBackgroundRes)

        viewBinding.freeTrialRibbonTextView.isVisible = viewEntity.isFreeTrialRibbonVisible
        viewBinding.freeTrialRibbonTextView.setBackgroundResource(viewEntity.freeTrialRibbonImageRes)

        viewBinding.planNameTextView.text = viewEntity.planName
        viewBinding.planNameTextView.setTextColor(viewEntity.planNameTextColor.color)

        viewBinding.pricingTextView.setTextColor(viewEntity.pricingLabelTextColorRes.color)
        viewBinding.pricingTextView.emphasize(viewEntity.planPricing)
        viewBinding.pricingDescriptionTextView.text = viewEntity.pricingDescription

        viewBinding.pricingDescriptionTextView.setTextColor(viewEntity.pricingLabelDescriptionTextColorRes.color)
        viewBinding.checkmarkImageView.setBackgroundResource(viewEntity.checkmarkImageRes)

        // bind can run again on a view that still holds rows from an earlier bind, and without
        // this clear the benefit rows would pile up.
        viewBinding.benefitsContainer.removeAllViews()
        viewEntity.benefits.forEach {

            // Passing true attaches each row to benefitsContainer, so rows appear in list order,
            // and an empty benefits list leaves the container empty.
            val benefitBinding = SubscriptionPlanOptionBenefitViewBinding.inflate(layoutInflater, viewBinding.benefitsContainer, true)
            benefitBinding.benefitTextView.text = it
            benefitBinding.benefitTextView.setTextColor(viewEntity.benefitTextColorRes.color)
            benefitBinding.dotImageView.setBackgroundResource(viewEntity.benefitDotDrawableRes)
        }
    }
}
