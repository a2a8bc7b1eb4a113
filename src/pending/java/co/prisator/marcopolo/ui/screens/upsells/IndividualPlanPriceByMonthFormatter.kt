/*
 * Formats the individual per-month price text from a term and product; both terms use the monthly
 * pricing key.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.extensions.pricePerMonth

internal class IndividualPlanPriceByMonthFormatter(private val viewModel: UpsellViewModel) : Function1<Pair<SubscriptionPlanTerm, PurchasableProduct>, String> {
    override fun invoke(pair: Pair<SubscriptionPlanTerm, PurchasableProduct>) = when (pair.first) {
        // Annual plans show the derived per-month price, falling back to the literal N/A when
        // getPricePerMonth returns null; monthly plans show the plain price.
        SubscriptionPlanTerm.ANNUAL -> viewModel.resourceProvider.stringResource(viewModel.pricingTextDefaultKeyMonthly, (pair.second.pricePerMonth ?: "N/A"))
        SubscriptionPlanTerm.MONTHLY -> viewModel.resourceProvider.stringResource(viewModel.pricingTextDefaultKeyMonthly, pair.second.price)
    }
}
