/*
 * Plan types, each mapped by name onto the monetization domain's enum.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

enum class SubscriptionPlanType {
    INDIVIDUAL,
    FAMILY
}
