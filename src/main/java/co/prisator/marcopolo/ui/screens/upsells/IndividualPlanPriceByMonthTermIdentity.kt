/*
 * Passes a subscription term through unchanged as a nullable value for the individual per-month
 * price chain.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.SubscriptionPlanTerm

internal object IndividualPlanPriceByMonthTermIdentity : Function1<SubscriptionPlanTerm, SubscriptionPlanTerm?> {
    override fun invoke(term: SubscriptionPlanTerm): SubscriptionPlanTerm? {
        return term
    }
}
