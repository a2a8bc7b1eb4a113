/*
 * Builds a tooltip view model from a HomeTooltipType, passing its root type and desired placement
 * to TooltipViewModel, and reports enthusiast access from the stored plan features.
 */
package co.prisator.marcopolo.ui.screens.home.tooltips

import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures

open class HomeTooltipViewModel(
    val type: HomeTooltipType,
    private val planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
) : TooltipViewModel(type.rootType, type.desiredPlacement) {
    val hasEnthusiastAccess: Boolean
        get() = planFeatures.hasEnthusiastFeatures

    open fun logShowAnalyticEvent(planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()) {
        type.logShowAnalyticEvent(planFeatures)
    }
}
