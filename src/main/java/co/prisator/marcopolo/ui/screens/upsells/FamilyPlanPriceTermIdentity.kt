/*
 * Returns the subscription term unchanged, typed as nullable, for the family price chain.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.SubscriptionPlanTerm

internal object FamilyPlanPriceTermIdentity : Function1<SubscriptionPlanTerm, SubscriptionPlanTerm?> {
    override fun invoke(term: SubscriptionPlanTerm): SubscriptionPlanTerm? {
        return term
    }
}
