/*
 * Supplies retention offer data from the paid product manager: the product to renew, which falls
 * back to the yearly supporter product, and the whole days left until the active product expires.
 */
package co.prisator.monetization.domain.useCases

import co.prisator.common.utils.startOfDay
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.Product
import java.time.Instant
import java.time.temporal.ChronoUnit

class PriceIncreaseRetentionUseCases(private val paidProductManager: PaidProductManagerIntf) : PriceIncreaseOfferUseCases {

    // Resolved once, when the use case is created
    override val renewalProduct: Product = paidProductManager.activeProduct ?: Product.SUPPORTER_YEARLY

    override val daysOff: Int
        get() {
            val expirationDate = paidProductManager.activeProductExpirationDate
            if (expirationDate != null) {
                val instant = expirationDate.startOfDay()
                if (instant != null) {
                    // Both ends go through startOfDay before counting, so the result is in whole
                    // days, and an expiry that has already passed gives a negative count.
                    return ChronoUnit.DAYS.between(
                        Instant.now().startOfDay(),
                        instant,
                    ).toInt()
                }
            }
            // -1 means there is no usable expiry: either none is known or startOfDay gave null.
            return -1
        }
}
