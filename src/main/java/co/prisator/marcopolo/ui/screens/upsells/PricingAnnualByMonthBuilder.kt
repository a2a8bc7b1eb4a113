/*
 * Suspending builder, shaped like the annual one, that passes its three strings in order and
 * unchecked into UpsellPricing.AnnualByMonth.
 */
package co.prisator.marcopolo.ui.screens.upsells

private class PricingAnnualByMonthBuilder : suspend (String, String, String) -> UpsellPricing.AnnualByMonth {
    override suspend fun invoke(
        builderText: String,
        builderPerMonth: String,
        builderFormat: String,
    ): UpsellPricing.AnnualByMonth = UpsellPricing.AnnualByMonth(builderText, builderPerMonth, builderFormat)
}
