/*
 * Passes the offered currency string through unchanged as the OfferedCurrency analytics property.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

data class OfferedCurrency(val currency: String) : AnalyticProperty {
    override val key: String = "OfferedCurrency"

    override val description: String get() = currency
}
