/*
 * Supplies the monthly upsell's plan-specific text to the base factory: a free-trial highlight for
 * plans with a trial, and a best-value badge for the family plan only.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import co.prisator.monetization.domain.SelectablePlanType

internal class MonthlyUpsellPickPlanViewEntityFactory : PickPlanCellViewEntityFactory() {
    /**
     * isOnPurchasedStoragePlan is ignored here, so only hasFreeTrial decides.
     */
    override fun getHighlightText(plan: PickPlanFeatureListDiffableViewModel.Plan, isOnPurchasedStoragePlan: Boolean): Int? {
        return if (plan.hasFreeTrial) {
            R.string.pick_plan_feature_list_free_7_days_trial
        } else {
            null
        }
    }

    override fun getBadge(plan: PickPlanFeatureListDiffableViewModel.Plan): StringResObject? {
        // Every other plan type gets null, which the cell shows as a hidden badge that still keeps
        // its space.
        return when (plan.planType) {
            SelectablePlanType.FAMILY -> StringResObject(R.string.pick_plan_feature_list_best_value_badge)
            else -> null
        }
    }
}
