/*
 * Passes a subscription term through unchanged, typed as nullable, for use as a LiveData map
 * function.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.SubscriptionPlanTerm

internal object FamilyPlanPriceByMonthTermIdentity : Function1<SubscriptionPlanTerm, SubscriptionPlanTerm?> {
    override fun invoke(term: SubscriptionPlanTerm): SubscriptionPlanTerm? {
        return term
    }
}
