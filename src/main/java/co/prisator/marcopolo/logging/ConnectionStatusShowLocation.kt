/*
 * Analytic property for where a connection status was shown; every constant reports under the key
 * "Location".
 */
package co.prisator.marcopolo.logging

import co.prisator.marcopolo.analytics.AnalyticProperty

enum class ConnectionStatusShowLocation(override val description: String) : AnalyticProperty {
    CONVERSATION_SCREEN("conversation screen");

    override val key: String = "Location"
}
