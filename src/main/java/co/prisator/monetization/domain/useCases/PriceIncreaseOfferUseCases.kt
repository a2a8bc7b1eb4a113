/*
 * Common contract for price increase offers: discount days and renewal product.
 */
package co.prisator.monetization.domain.useCases

import co.prisator.monetization.domain.Product

interface PriceIncreaseOfferUseCases {
    val daysOff: Int
    val renewalProduct: Product
}
