/*
 * Builds the real MonetizationSubscriptionFeaturesUseCases on top of a
 * MockSubscriptionTierUseCases fixed to the given tier.
 */
package co.prisator.monetization.mocks

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.monetization.subscriptionTier.domain.MonetizationSubscriptionFeaturesUseCases

class MockSubscriptionFeaturesUseCases(
    tier: SubscriptionTier,
) : MonetizationSubscriptionFeaturesUseCases(
        MockSubscriptionTierUseCases(tier),
    )
