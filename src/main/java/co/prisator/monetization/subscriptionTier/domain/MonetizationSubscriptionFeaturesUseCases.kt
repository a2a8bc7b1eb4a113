/*
 * Works out whether a subscription feature is available by checking whether the current tier is in
 * the feature's requiredTiers. The check runs either on every emission of the tier Flow or once
 * against the current tier value.
 */
package co.prisator.monetization.subscriptionTier.domain

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

open class MonetizationSubscriptionFeaturesUseCases internal constructor(
    private val subscriptionTierUseCases: SubscriptionTierUseCasesIntf,
) : SubscriptionFeaturesUseCases {

    /**
     * Maps each emission of the tier flow to a status, so collectors see a new result whenever the
     * tier changes.
     */
    override fun status(feature: SubscriptionFeature): Flow<SubscriptionFeature.Status> {
        return subscriptionTierUseCases.currentTier.map { currentTier ->
            when {
                feature.requiredTiers.contains(currentTier) -> SubscriptionFeature.Status.Available
                else -> SubscriptionFeature.Status.Unavailable
            }
        }
    }

    override fun statusValue(feature: SubscriptionFeature): SubscriptionFeature.Status {
        val currentTier = subscriptionTierUseCases.currentTierValue
        return when {
            feature.requiredTiers.contains(currentTier) -> SubscriptionFeature.Status.Available
            else -> SubscriptionFeature.Status.Unavailable
        }
    }

    /**
     * Uses the one-time check, so it neither suspends nor follows later tier changes.
     */
    override fun isAvailable(feature: SubscriptionFeature): Boolean {
        return statusValue(feature).isAvailable
    }
}
