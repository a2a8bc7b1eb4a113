/*
 * Builds promo analytics details from a product. It gives null when there is no product or when
 * the view model has no active promo.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.monetization.domain.PurchasableProduct

private class PromoAnalyticDetailsMapper(
    private val model: UpsellViewModel,
) : (PurchasableProduct?) -> PromoAnalyticDetails? {
    override fun invoke(product: PurchasableProduct?): PromoAnalyticDetails? {
        if (product == null) {
            return null
        }
        if (model.promoValue == null) {
            return null
        }
        // A missing promotional price still produces details, with the billed price set to an
        // empty string instead of null.
        return PromoAnalyticDetails(
            id = product.productId,
            price = product.getPromotionalPrice(model.promoValue) ?: "",
        )
    }
}
