/*
 * Tags analytics with a plan kind; each constant's description is its value under the key "Plan".
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

internal enum class SubPlusSubscriptionPlanType(override val description: String) : AnalyticProperty {
    INDIVIDUAL("individual"),
    FAMILY("family"),
    STORAGE("storage");

    /**
     * A getter, not a stored field, yet it returns the same key for every constant.
     */
    override val key: String
        get() {
            return "Plan"
        }
}
