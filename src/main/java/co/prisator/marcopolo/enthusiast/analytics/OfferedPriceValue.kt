/*
 * Passes the offered price string unchanged under the key OfferedPrice, not the class name.
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

data class OfferedPriceValue(val price: String) : AnalyticProperty {
    override val key: String = "OfferedPrice"

    override val description: String get() = price
}
