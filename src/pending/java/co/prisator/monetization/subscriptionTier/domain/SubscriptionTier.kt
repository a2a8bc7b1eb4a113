/*
 * Subscription tiers, each with an integer persisted through shared preferences and a lowercase
 * analytics label.
 */
package co.prisator.monetization.subscriptionTier.domain

import co.prisator.common.utils.SharedPreferencesEnum

internal enum class SubscriptionTier(
    private val preferencesValue: Int,
    val analyticsDescription: String,
) : SharedPreferencesEnum {
    Basic(2, "basic"),
    Plus(3, "plus"),
    Storage(4, "storage"),
    Pro(5, "pro"),
    ;

    /**
     * Supplies the stored integer for SharedPreferencesEnum, so Plus persists as 3.
     */
    override fun getPreferencesValue(): Int = preferencesValue
}
