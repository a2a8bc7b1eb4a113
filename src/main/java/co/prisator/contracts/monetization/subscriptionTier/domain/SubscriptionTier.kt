/*
 * Subscription tiers, each with the integer stored in shared preferences and the label sent to
 * analytics.
 */
package co.prisator.contracts.monetization.subscriptionTier.domain

import co.prisator.contracts.utils.SharedPreferencesEnum

enum class SubscriptionTier(
    override val preferencesValue: Int,
    val analyticsDescription: String,
) : SharedPreferencesEnum {
    /**
     * The stored integers run from 2 to 5 in declaration order.
     */
    Basic(preferencesValue = 2, analyticsDescription = "basic"),
    Plus(preferencesValue = 3, analyticsDescription = "plus"),
    Storage(preferencesValue = 4, analyticsDescription = "storage"),
    Pro(preferencesValue = 5, analyticsDescription = "pro");

    val isBasic get() = this == Basic

    val isPro get() = this == Pro
}
