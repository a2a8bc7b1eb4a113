package co.prisator.proPlan.upsells.core.domain

import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf

/**
 * Class with the use cases of the Pro Upsell feature.
 * Wrapper for calls to the data layer repository.
 */
class ProUpsellUseCases(private val repository: ProMembershipRepositoryIntf) :
  ProMembershipRepositoryIntf by repository {

  suspend fun isOnPaidProPlanAfterSyncing(): Boolean {
    repository.sync() // sync before checking the subscription
    // Delegated to the repository via "by repository"; reached only after sync returns without
    // throwing.
    return isPaidSubscription()
  }
}
