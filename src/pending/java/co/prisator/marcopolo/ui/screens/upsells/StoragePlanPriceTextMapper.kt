/*
 * Builds the main price line for a term-and-product pair through the view model's resource
 * provider. The format key and its arguments are chosen by the term.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.extensions.pricePerMonth

import kotlin.Pair

// Displays the price text for the currently selected product and term
private class StoragePlanPriceTextMapper(
    private val model: UpsellViewModel,
) : (Pair<SubscriptionPlanTerm, PurchasableProduct>) -> String {
    override fun invoke(
        pair: Pair<SubscriptionPlanTerm, PurchasableProduct>,
    ): String {
        val (term, product) = pair

        return when (term) {
            // Annual passes two arguments to the annual key: the full price first, then the
            // monthly share. The monthly share becomes "N/A" when getPricePerMonth returns null.
            SubscriptionPlanTerm.ANNUAL -> {
                model.resourceProvider.stringResource(
                    model.pricingTextDefaultKeyAnnual,
                    product.price,
                    product.pricePerMonth ?: "N/A", // Price per month
                )
            }
            // Monthly passes the single product price to the monthly key.
            SubscriptionPlanTerm.MONTHLY -> {
                model.resourceProvider.stringResource(
                    model.pricingTextDefaultKeyMonthly,
                    product.price, // Monthly price ie $4.99
                )
            }
        }
    }
}
