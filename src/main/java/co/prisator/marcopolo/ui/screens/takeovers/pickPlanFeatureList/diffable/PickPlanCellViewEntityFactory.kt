/*
 * Maps a plan from the diffable view model to the entity that PickPlanCell binds. createViewEntity
 * copies price, subtitle, description and selection straight from the plan. It asks the open
 * helpers for title, highlight, member count and badge, each chosen by plan type, so a subclass
 * can override any of those choices without changing how the entity is put together.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable

import androidx.annotation.StringRes
import co.prisator.common.utils.StringResObject
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.monetization.domain.SelectablePlanType

/**
 * Builds [PickPlanCell.PickPlanCellViewEntity]
 * for a given [PickPlanFeatureListDiffableViewModel.Plan]
 */
open class PickPlanCellViewEntityFactory {

    @StringRes
    open fun getPlanTitle(plan: PickPlanFeatureListDiffableViewModel.Plan): Int = when (plan.planType) {
        SelectablePlanType.FAMILY ->
            R.string.plus_family

        SelectablePlanType.INDIVIDUAL ->
            R.string.plus

        SelectablePlanType.STORAGE ->
            R.string.pick_plan_feature_list_unlimited_storage_title

        SelectablePlanType.FREE ->
            R.string.pick_plan_feature_list_free_plan

        else -> {
            // Plan types with no title of their own call PlatformUtils.AssertionFailure and then
            // fall back to the plain plus title, so a title id is still returned.
            PlatformUtils.AssertionFailure("Unsupported plan type!")
            R.string.plus
        }
    }

    @StringRes
    open fun getHighlightText(
        plan: PickPlanFeatureListDiffableViewModel.Plan,
        isOnPurchasedStoragePlan: Boolean
    ): Int? {
        return when (plan.planType) {
            // Only FAMILY and INDIVIDUAL get a highlight, and the text depends on whether the user
            // is already on a purchased storage plan. Every other type returns null, and the cell
            // then hides the highlight view.
            SelectablePlanType.FAMILY, SelectablePlanType.INDIVIDUAL -> {
                if (isOnPurchasedStoragePlan) {
                    R.string.pick_plan_feature_list_unlimited_storage_highlight
                } else {
                    R.string.pick_plan_feature_list_with_unlimited_storage_highlight
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Used as the plural quantity in the cell: FAMILY gives 6 and every other plan type gives 1.
     */
    open fun getMemberCount(plan: PickPlanFeatureListDiffableViewModel.Plan): Int = when (plan.planType) {
        SelectablePlanType.FAMILY -> 6
        else -> 1
    }

    open fun getBadge(plan: PickPlanFeatureListDiffableViewModel.Plan): StringResObject? =
        when (plan.planType) {
            // The family badge string is formatted with the fixed argument 67, and the individual
            // badge takes no arguments. Other types get null, which the cell shows as an invisible
            // badge.
            SelectablePlanType.FAMILY -> StringResObject(R.string.pick_plan_feature_list_saving_badge, arrayOf<Any>(67))
            SelectablePlanType.INDIVIDUAL -> StringResObject(R.string.pick_plan_feature_list_popular_badge)
            else -> null
        }

    fun createViewEntity(
        plan: PickPlanFeatureListDiffableViewModel.Plan,
        isOnPurchasedStoragePlan: Boolean
    ): PickPlanCell.PickPlanCellViewEntity {
        return PickPlanCell.PickPlanCellViewEntity(
            selectablePlanType = plan.planType,
            title = getPlanTitle(plan),
            highlightText = getHighlightText(plan, isOnPurchasedStoragePlan),
            price = plan.price,
            priceSubtitle = plan.priceSubtitle,
            description = plan.description,
            memberCount = getMemberCount(plan),
            badge = getBadge(plan),
            isSelected = plan.isSelected
        )
    }
}
