/*
 * Returns the individual product unchanged, null included, so it can be used as a map function.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

internal object IndividualPlanPriceByMonthProductIdentity : Function1<PurchasableProduct?, PurchasableProduct?> {
    override fun invoke(product: PurchasableProduct?): PurchasableProduct? {
        return product
    }
}
