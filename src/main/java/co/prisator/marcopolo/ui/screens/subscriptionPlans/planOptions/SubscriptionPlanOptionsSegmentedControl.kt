/*
 * Applies a segmented control view entity to the bound annual and monthly items.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions

import co.prisator.marcopolo.databinding.SubscriptionPlanOptionsSegmentedControlBinding

fun SubscriptionPlanOptionsSegmentedControlBinding.configure(
    viewEntity: SubscriptionPlanOptionsSegmentedControlViewEntity
) {
    // A background resource of 0 removes the item's background, which is how the unselected item
    // is drawn.
    annualItem.setBackgroundResource(viewEntity.annualBackgroundRes)
    monthlyItem.setBackgroundResource(viewEntity.monthlyBackgroundRes)
    annualItem.setTextColor(viewEntity.annualTextColor)
    monthlyItem.setTextColor(viewEntity.monthlyTextColor)
}
