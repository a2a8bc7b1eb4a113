/*
 * Holds annual and per-month-of-annual price strings for the individual, family and storage plans,
 * and any of them may be null.
 */
package co.prisator.marcopolo.ui.screens.upsells

@Deprecated("Use PricingEngine instead")
class UpsellPricing(
    val annual: Annual,
    val annualByMonth: AnnualByMonth
) {
    data class Annual(
        val individual: String?,
        val family: String?,
        val storage: String?
    )

    data class AnnualByMonth(
        val individual: String?,
        val family: String?,
        val storage: String?
    )
}
