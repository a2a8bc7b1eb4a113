/*
 * Reports whether a feature is available, either once as a Boolean or Status value, or as a Flow
 * of Status.
 */
package co.prisator.contracts.monetization.subscriptionTier.domain

import kotlinx.coroutines.flow.Flow

interface SubscriptionFeaturesUseCases {
    fun isAvailable(feature: SubscriptionFeature): Boolean

    fun status(feature: SubscriptionFeature): Flow<SubscriptionFeature.Status>

    fun statusValue(feature: SubscriptionFeature): SubscriptionFeature.Status
}
