/*
 * Names which guest-pass entry led to a one-time purchase; every constant shares the key Referrer.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

enum class OneTimePurchaseReferrer(
    override val description: String
) : AnalyticProperty {
    GUEST_PASS("guest pass"),
    GUEST_PASS_MORE("guest pass more");

    override val key: String = "Referrer"
}
