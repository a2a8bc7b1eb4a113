/*
 * Lists the free-trial offers. productId is looked up on every read through the mutable companion
 * provider, so replacing productIdProvider changes every constant's id at once.
 */
package co.prisator.monetization.domain

import kotlinx.parcelize.Parcelize

@Parcelize
enum class FreeTrial : SubscriptionOffer {
    DAYS_7,
    DAYS_14,
    MONTHS_1,
    DAYS_7_FULL_PRICE;

    override val productId get() = productIdProvider.productIdFor(this)

    companion object {
        var productIdProvider: FreeTrialProductIdProvider = DevFreeTrialProductIdProvider()
    }
}
