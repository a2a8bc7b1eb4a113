/*
 * Turns each purchasable product into analytic details and passes them to the downstream
 * collector. The details hold the promo's product id and that product's promotional price for the
 * promo.
 */
package co.prisator.monetization.domain

import co.prisator.monetization.analytics.PromoAnalyticDetails

import kotlinx.coroutines.flow.FlowCollector

internal class UpsellPromoMapCollector(
  private val collector: FlowCollector<PromoAnalyticDetails>,
  private val upsellPromo: UpsellPromo
) : FlowCollector<PurchasableProduct> {

  override suspend fun emit(value: PurchasableProduct) {
    collector.emit(
      PromoAnalyticDetails(
        upsellPromo.promo.productId,
        value.getPromotionalPrice(upsellPromo.promo)))
  }
}
