/*
 * Lists the subscription tiers, each with the name it reports to analytics.
 */
package co.prisator.marcopolo.enthusiast

enum class SubscriptionTier(
    val analyticsName: String
) {
    NONE(""),
    LEGACY("legacy"),
    BASIC("basic"),
    ENTHUSIAST("plus");
}
