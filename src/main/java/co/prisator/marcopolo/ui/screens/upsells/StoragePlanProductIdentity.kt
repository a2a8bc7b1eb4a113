/*
 * Identity mapping that returns the given, possibly null, product unchanged.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

private object StoragePlanProductIdentity : (PurchasableProduct?) -> PurchasableProduct? {
    override fun invoke(product: PurchasableProduct?): PurchasableProduct? = product
}
