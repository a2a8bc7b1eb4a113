/*
 * Hands back the individual product unchanged, null included, as a LiveData map function.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

internal object IndividualPlanPriceProductIdentity : Function1<PurchasableProduct?, PurchasableProduct?> {
    override fun invoke(product: PurchasableProduct?): PurchasableProduct? {
        return product
    }
}
