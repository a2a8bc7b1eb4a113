/*
 * Wraps an integer metric as an analytic property whose description is the number's text.
 */
package co.prisator.marcopolo.logging.userBehavior

import co.prisator.marcopolo.analytics.AnalyticProperty

data class UserBehaviorAnalyticProperty(override val key: String, val value: Int): AnalyticProperty {
    override val description: String = value.toString()
}
