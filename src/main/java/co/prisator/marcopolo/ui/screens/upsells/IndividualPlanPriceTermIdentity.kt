/*
 * Returns the subscription term unchanged, typed as nullable, for the individual price chain.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.SubscriptionPlanTerm

internal object IndividualPlanPriceTermIdentity : Function1<SubscriptionPlanTerm, SubscriptionPlanTerm?> {
    override fun invoke(term: SubscriptionPlanTerm): SubscriptionPlanTerm? {
        return term
    }
}
