/*
 * Declares read-only flags for the storage, pro beta and enthusiast-tier features.
 */
package co.prisator.monetization.subscriptionTier.domain

interface SubscriptionTierFeatureManager {
    val isUnlimitedStorageEnabled: Boolean
    val isFreeProBetaEnabled: Boolean
    val isEnthusiastTierEnabled: Boolean
}
