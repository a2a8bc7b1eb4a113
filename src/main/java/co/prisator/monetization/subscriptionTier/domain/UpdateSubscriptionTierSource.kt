/*
 * Tells updateCurrentTier what triggered it; Login always grants the right to disable the pro
 * experience.
 */
package co.prisator.monetization.subscriptionTier.domain

enum class UpdateSubscriptionTierSource {
    Login,
    Application,
}
