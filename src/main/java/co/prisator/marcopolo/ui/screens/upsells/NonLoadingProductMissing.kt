/*
 * Predicate that maps a null product to true and any present product to false.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

// True while no product is available
private object NonLoadingProductMissing : (PurchasableProduct?) -> Boolean {
    override fun invoke(product: PurchasableProduct?): Boolean = product == null
}
