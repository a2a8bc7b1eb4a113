/*
 * Enables the purchase button only once a product is present, so a null product disables it.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

private object PurchaseButtonEnabledMapper : (PurchasableProduct?) -> Boolean {
    override fun invoke(product: PurchasableProduct?): Boolean = product != null
}
