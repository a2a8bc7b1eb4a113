/*
 * Formats the per-month price line for a term-and-product pair through the view model's resource
 * provider. Both branches use the monthly pricing key, so only the price argument differs by term.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.extensions.pricePerMonth

import kotlin.Pair

// Displays price per month about the currently selected product
private class StoragePlanPriceByMonthTextMapper(
    private val model: UpsellViewModel,
) : (Pair<SubscriptionPlanTerm, PurchasableProduct>) -> String {
    override fun invoke(pair: Pair<SubscriptionPlanTerm, PurchasableProduct>): String {
        val (term, product) = pair
        return when (term) {
            // An annual product shows its computed monthly share, or "N/A" when getPricePerMonth
            // yields null.
            SubscriptionPlanTerm.ANNUAL -> {
                model.resourceProvider.stringResource(
                    model.pricingTextDefaultKeyMonthly,
                    product.pricePerMonth ?: "N/A",
                )
            }
            // A monthly product's own price already is the per-month figure, so no conversion is
            // applied.
            SubscriptionPlanTerm.MONTHLY -> {
                model.resourceProvider.stringResource(
                    model.pricingTextDefaultKeyMonthly,
                    product.price, // Monthly price ie $4.99
                )
            }
        }
    }
}
