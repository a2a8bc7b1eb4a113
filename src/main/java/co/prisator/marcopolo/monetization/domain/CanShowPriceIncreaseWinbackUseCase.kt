/*
 * Decides whether a price-increase winback offer may be shown. The property reuses the
 * expired-subscription checks with a seven-day window and, when a feature flag is on, also needs a
 * promo for the latest expired product. The push or link path checks only the tier and
 * registration.
 */
package co.prisator.marcopolo.monetization.domain

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCasesIntf

class CanShowPriceIncreaseWinbackUseCase(
    private val canShowSubscriptionExpiredUseCase: CanShowSubscriptionExpiredUseCase,
    private val subscriptionTierUseCases: SubscriptionTierUseCasesIntf,
    private val userManagerIntf: UserManagerIntf,
    private val paidProductManager: PaidProductManagerIntf
) {

    val areRequirementsSatisfied: Boolean
        get() {
            // With the flag on, both conditions must hold, and the promo lookup runs only after
            // the expiry checks pass.
            return if (FeatureManager.priceIncreaseOfferRequiresAvailablePromoAndroid.get()) {
                canShowSubscriptionExpiredUseCase.areRequirementsSatisfied(WINBACK_WINDOW) &&
                    paidProductManager.hasPromoForMostRecentExpiredProduct
            } else {
                canShowSubscriptionExpiredUseCase.areRequirementsSatisfied(WINBACK_WINDOW)
            }
        }

    fun canShowFromPushOrLink(): Boolean {
        // Only Basic and Storage qualify; a missing current user counts as unregistered, so the
        // result is false.
        val validTiers = setOf(
            SubscriptionTier.Basic,
            SubscriptionTier.Storage
        )
        // The current user is only looked up once the tier qualifies
        return validTiers.contains(subscriptionTierUseCases.currentTierValue) &&
            getCurrentUser(userManagerIntf)?.isRegistered ?: false
    }
}
