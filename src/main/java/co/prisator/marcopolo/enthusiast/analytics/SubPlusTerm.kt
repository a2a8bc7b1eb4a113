/*
 * Reports the billing term as an analytic property; both constants share the key "Term".
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

internal enum class SubPlusTerm(override val description: String) : AnalyticProperty {
    PLUS_MONTHLY("monthly"),
    PLUS_ANNUAL("annual");

    override val key = "Term"
}
