/*
 * Decides whether an expired-subscription prompt may be shown to a user with no current paid
 * access. Checks run in order, and any disqualifier returns false early: plan features, an owned
 * or joined subscription, an active guest pass, and both free trials still being available. Only
 * then is the latest expired product's expiry date compared with the allowed day count.
 */
package co.prisator.marcopolo.monetization.domain

import co.prisator.common.utils.differenceInDays
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType

import java.time.Instant

class CanShowSubscriptionExpiredUseCase(
    private val planFeatures: SubscriptionPlanFeatures,
    private val paidProductManager: PaidProductManager
) {
    fun areRequirementsSatisfied(maxElapsedDays: Int): Boolean {

        if (planFeatures.hasEnthusiastFeatures) return false
        if (planFeatures.hasStorageFeatures) return false

        if (paidProductManager.isIndividualSubscriberOrFamilyPlanOwner()) return false
        if (paidProductManager.isSubscribedToFamilyPlan()) return false

        if (paidProductManager.hasActiveGuestPass) return false

        // The user counts as trial-eligible only when both trials remain; if just one remains, the
        // checks continue.
        val canOfferFreeTrial = paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.FAMILY) &&
            paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL)
        if (canOfferFreeTrial) return false

        paidProductManager.mostRecentExpiredProduct ?: return false
        val expirationDate = paidProductManager.mostRecentExpiredProductExpiredAt
            ?: return false
        val current = Instant.now()
        return expirationDate.differenceInDays(current) <= maxElapsedDays
    }

    val areRequirementsSatisfied: Boolean
        get() = areRequirementsSatisfied(maxElapsedDays = DEFAULT_EXPIRED_MAX_ELAPSED_DAYS)
}
