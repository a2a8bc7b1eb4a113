/*
 * Maps each gated feature to the subscription tiers that unlock it, and defines the Available or
 * Unavailable status reported for a feature. Each object passes its tiers as constructor
 * arguments, and the constructor keeps them as a set.
 */
package co.prisator.contracts.monetization.subscriptionTier.domain

sealed class SubscriptionFeature(vararg requiredTiers: SubscriptionTier) {
    /**
     * Duplicate tiers collapse into one. Storage is the only feature that lists several tiers, and
     * no feature lists Basic.
     */
    val requiredTiers = requiredTiers.toSet()

    data object AiActivityCenter : SubscriptionFeature(SubscriptionTier.Pro)

    data object EagerSummaries : SubscriptionFeature(SubscriptionTier.Pro)

    data object GlobalSearch : SubscriptionFeature(SubscriptionTier.Pro)

    data object LinkPreviews : SubscriptionFeature(SubscriptionTier.Pro)

    data object PasteLinksIntoNotes : SubscriptionFeature(SubscriptionTier.Pro)

    data object PlaybackSpeed2x : SubscriptionFeature(SubscriptionTier.Plus)

    data object PoloLabels : SubscriptionFeature(SubscriptionTier.Pro)

    data object PoloReplies : SubscriptionFeature(SubscriptionTier.Pro)

    data object PoloSharingViaLinks : SubscriptionFeature(SubscriptionTier.Pro)

    data object Storage : SubscriptionFeature(SubscriptionTier.Storage, SubscriptionTier.Plus, SubscriptionTier.Pro)

    enum class Status {
        Unavailable,
        Available;

        val isAvailable get() = this == Available
    }
}
