/*
 * Turns the current-tier stream into an availability stream for one feature, emitting a Status
 * whenever the tier flow emits.
 */
package co.prisator.monetization.subscriptionTier.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SubscriptionFeaturesUseCases(
    private val subscriptionTierUseCases: SubscriptionTierUseCases,
) {
    /**
     * Match is exact set membership: PlaybackSpeed2x yields Available for Plus but Unavailable for
     * Pro.
     */
    fun status(feature: SubscriptionFeature): Flow<SubscriptionFeature.Status> {
        return subscriptionTierUseCases.getCurrentTier()
            .map { tier ->
                if (feature.requiredTiers.contains(tier)) {
                    SubscriptionFeature.Status.Available
                } else {
                    SubscriptionFeature.Status.Unavailable
                }
            }
    }
}
