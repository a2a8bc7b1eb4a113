/*
 * Suspending combiner that wraps annual and annual-by-month pricing, unchanged, into one
 * UpsellPricing.
 */
package co.prisator.marcopolo.ui.screens.upsells

private class PricingCombiner : suspend (UpsellPricing.Annual, UpsellPricing.AnnualByMonth) -> UpsellPricing {
    override suspend fun invoke(
        annual: UpsellPricing.Annual,
        month: UpsellPricing.AnnualByMonth,
    ): UpsellPricing = UpsellPricing(annual, month)
}
