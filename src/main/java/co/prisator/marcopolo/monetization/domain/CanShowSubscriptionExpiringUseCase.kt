/*
 * Reports whether an expiring-subscription prompt applies. The user must own an individual or
 * family plan with auto-renew off, be on a tier other than Basic, and have an active product
 * expiration date less than seven whole days away.
 */
package co.prisator.marcopolo.monetization.domain

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCasesIntf

import java.time.Instant
import java.time.temporal.ChronoUnit

class CanShowSubscriptionExpiringUseCase(
    private val paidProductManager: PaidProductManager,
    private val subscriptionTierUseCases: SubscriptionTierUseCasesIntf
) {
    val areRequirementsSatisfied: Boolean
        get() {
            val individualSubscriberOrFamilyPlanOwner = paidProductManager.isIndividualSubscriberOrFamilyPlanOwner()
            val autoRenewEnabled = paidProductManager.isAutoRenewEnabled()
            if (individualSubscriberOrFamilyPlanOwner &&
                !autoRenewEnabled
            ) {
                if (subscriptionTierUseCases.currentTierValue != SubscriptionTier.Basic) {
                    return paidProductManager.activeProductExpirationDate
                        ?.let { expirationDate ->
                            val now = Instant.now()
                            // Counts whole days, truncated: 6 days 23 hours gives 6 and passes,
                            // while 7 days 1 hour gives 7 and fails. A past date gives a negative
                            // count, so it passes too.
                            val days = ChronoUnit.DAYS.between(now, expirationDate)
                            days < 7
                        } ?: false
                }
            }

            return false
        }
}
