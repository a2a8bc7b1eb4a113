package co.prisator.monetization.subscriptionTier.domain

/**
 * Yes/no switches for tier-related capabilities.
 */
interface SubscriptionTierFeatureManager {
    fun isUnlimitedStorageEnabled(): Boolean
    fun isFreeProBetaEnabled(): Boolean
    fun isEnthusiastTierEnabled(): Boolean
}
