/*
 * Suspending builder that passes its three strings, in order and unchecked, straight into
 * UpsellPricing.Annual.
 */
package co.prisator.marcopolo.ui.screens.upsells

private class PricingAnnualBuilder : suspend (String, String, String) -> UpsellPricing.Annual {
    override suspend fun invoke(builderText: String, builderPerMonth: String, builderFormat: String): UpsellPricing.Annual =
        UpsellPricing.Annual(builderText, builderPerMonth, builderFormat)
}
