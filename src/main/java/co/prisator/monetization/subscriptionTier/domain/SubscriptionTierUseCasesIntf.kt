/*
 * Contract for reading the current subscription tier, as a value or a flow, recomputing it, and
 * saving its analytics description.
 */
package co.prisator.monetization.subscriptionTier.domain

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import kotlinx.coroutines.flow.Flow

interface SubscriptionTierUseCasesIntf {
    suspend fun updateCurrentTier(
        source: UpdateSubscriptionTierSource,
    ): Boolean

    val currentTierValue: SubscriptionTier
    val currentTier: Flow<SubscriptionTier>
    fun saveTierInfoForAnalytics()
}
