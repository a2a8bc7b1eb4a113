/*
 * Construction pushes the given flags and three product-id providers into static fields on this
 * companion, Flags, Product, Promo and FreeTrial, so every instance shares them and the most
 * recently built one wins.
 */
package co.prisator.monetization_ui

import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.FreeTrialProductIdProvider
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.ProductIdProvider
import co.prisator.monetization.domain.Promo
import co.prisator.monetization.domain.PromoProductIdProvider
import co.prisator.monetization.supportingFiles.Flags

class MonetizationUIComponent(
    flags: ComponentFlags,
    productIdProvider: ProductIdProvider,
    promoProductIdProvider: PromoProductIdProvider,
    freeTrialProductIdProvider: FreeTrialProductIdProvider
) {
    companion object {
        /**
         * Null until the first instance is constructed; each later construction overwrites it.
         */
        var flags: ComponentFlags? = null
            private set
    }

    init {
        Companion.flags = flags
        // Copies the Boolean once, so later changes to a mutable flags object never reach Flags.
        Flags.familyPlanEnabled = flags.familyPlanEnabled

        Product.productIdProvider = productIdProvider
        Promo.productIdProvider = promoProductIdProvider
        FreeTrial.productIdProvider = freeTrialProductIdProvider
    }
}
