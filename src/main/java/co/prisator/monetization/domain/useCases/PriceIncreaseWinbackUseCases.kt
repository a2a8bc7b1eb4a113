/*
 * Supplies winback offer data from the most recently expired product: that product for renewal, or
 * the yearly supporter product when there is none, and the days left in a window that ends seven
 * days after it expired. Unlike retention, both values are read afresh on each access.
 */
package co.prisator.monetization.domain.useCases

import co.prisator.common.utils.startOfDay
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.Product
import java.time.Instant
import java.time.temporal.ChronoUnit

class PriceIncreaseWinbackUseCases(private val paidProductManager: PaidProductManagerIntf) : PriceIncreaseOfferUseCases {

    override val renewalProduct: Product
        get() = paidProductManager.mostRecentExpiredProduct ?: Product.SUPPORTER_YEARLY

    override val daysOff: Int
        get() {
            val expirationDate = paidProductManager.mostRecentExpiredProductExpiredAt
            if (expirationDate != null) {
                val instant = expirationDate.startOfDay()
                if (instant != null) {
                    // The window closes 7 days after expiry, so a product that expired 2 days ago
                    // gives 7 - 2 = 5.
                    val daysLeft7 = instant.plus(7, ChronoUnit.DAYS).startOfDay()
                    return ChronoUnit.DAYS.between(
                        Instant.now().startOfDay(),
                        daysLeft7,
                    ).toInt()
                }
            }
            // -1 when no expiry is known or startOfDay gives null.
            return -1
        }
}
