/*
 * Maps the product flow to analytic details without using operators. Each collect runs the source
 * flow through a new mapping collector, so nothing runs until this flow is collected.
 */
package co.prisator.monetization.domain

import co.prisator.monetization.analytics.PromoAnalyticDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpsellPromoMapFlow(
  private val flow: Flow<PurchasableProduct>,
  private val upsellPromo: UpsellPromo
) : Flow<PromoAnalyticDetails> {

  override suspend fun collect(collector: FlowCollector<PromoAnalyticDetails>) {
    flow.collect(UpsellPromoMapCollector(collector, upsellPromo))
  }
}
