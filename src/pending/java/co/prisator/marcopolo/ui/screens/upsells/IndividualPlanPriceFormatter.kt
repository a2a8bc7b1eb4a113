/*
 * Builds the individual plan price text for a term and product, choosing the annual or monthly
 * pricing key by term.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.extensions.pricePerMonth

internal class IndividualPlanPriceFormatter(private val viewModel: UpsellViewModel) : Function1<Pair<SubscriptionPlanTerm, PurchasableProduct>, String> {
    override fun invoke(pair: Pair<SubscriptionPlanTerm, PurchasableProduct>) = when (pair.first) {
        // Annual text gets the full price once, then the per-month price or N/A; the family
        // formatter passes the full price twice.
        SubscriptionPlanTerm.ANNUAL -> viewModel.resourceProvider.stringResource(viewModel.pricingTextDefaultKeyAnnual, pair.second.price, (pair.second.pricePerMonth ?: "N/A"))
        SubscriptionPlanTerm.MONTHLY -> viewModel.resourceProvider.stringResource(viewModel.pricingTextDefaultKeyMonthly, pair.second.price)
    }
}
