/*
 * Features gated by subscription tier, each holding the set of tiers that unlock it, plus an
 * availability Status.
 */
package co.prisator.monetization.subscriptionTier.domain

internal sealed class SubscriptionFeature(vararg requiredTier: SubscriptionTier) {
    val requiredTiers: Set<SubscriptionTier> = requiredTier.toSet()

    internal data object PlaybackSpeed2x : SubscriptionFeature(SubscriptionTier.Plus)

    enum class Status {
        Unavailable,
        Available;

        val isAvailable: Boolean
            get() = this == Available
    }
}
