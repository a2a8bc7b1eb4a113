/*
 * Serves a subscription tier that is set at construction or by assigning currentTierValue, with no
 * update logic behind it.
 */
package co.prisator.monetization.mocks

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCasesIntf
import co.prisator.monetization.subscriptionTier.domain.UpdateSubscriptionTierSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class MockSubscriptionTierUseCases(
    tier: SubscriptionTier,
) : SubscriptionTierUseCasesIntf {
    override var currentTierValue: SubscriptionTier = tier
    /**
     * A new one-value flow is built on each read, so a collector sees the tier at that moment and
     * not any later change.
     */
    override val currentTier: Flow<SubscriptionTier>
        get() = flowOf(currentTierValue)

    /**
     * Always reports success and leaves the tier unchanged.
     */
    override suspend fun updateCurrentTier(source: UpdateSubscriptionTierSource): Boolean {
        return true
    }

    override fun saveTierInfoForAnalytics() {
    }
}
