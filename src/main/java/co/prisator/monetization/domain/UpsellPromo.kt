/*
 * Pairs a product with a promo. It exposes a flow of analytic details, emitting once for every
 * non-null purchasable product that the engine reports for the product.
 */
package co.prisator.monetization.domain

import co.prisator.monetization.analytics.PromoAnalyticDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class UpsellPromo(
  val product: Product,
  val promo: Promo,
  productsEngine: ProductsEngine
) {

  val onAnalyticDetailsUpdated: Flow<PromoAnalyticDetails> = UpsellPromoMapFlow(
    productsEngine
      .purchasableProduct(product)
      .filterNotNull(),
    this)
}
