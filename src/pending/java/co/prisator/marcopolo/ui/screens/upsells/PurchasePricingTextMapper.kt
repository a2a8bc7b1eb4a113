/*
 * Asks the view model for a product's pricing text, and falls back to the model's default text
 * when the product is null.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

private class PurchasePricingTextMapper(
    private val model: UpsellViewModel,
) : (PurchasableProduct?) -> String {
    override fun invoke(product: PurchasableProduct?): String =
        product?.let { model.getPricingText(it) }
            ?: model.defaultPricingText
}
