/*
 * Identity mapping that returns the given plan term unchanged, typed as nullable.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.SubscriptionPlanTerm

private object StoragePlanPriceTermIdentity : (SubscriptionPlanTerm) -> SubscriptionPlanTerm? {
    override fun invoke(term: SubscriptionPlanTerm): SubscriptionPlanTerm = term
}
