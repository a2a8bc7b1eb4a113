/*
 * Holds what the segmented control draws: background drawable ids, where 0 means none, and
 * resolved text color ints.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions

import androidx.annotation.DrawableRes

data class SubscriptionPlanOptionsSegmentedControlViewEntity(
    @DrawableRes val annualBackgroundRes: Int,
    @DrawableRes val monthlyBackgroundRes: Int,
    val annualTextColor: Int,
    val monthlyTextColor: Int
)
