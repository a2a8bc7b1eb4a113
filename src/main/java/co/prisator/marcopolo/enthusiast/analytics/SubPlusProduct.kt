/*
 * Reports a product id as the description under a key that defaults to "CurrentProductId".
 */
package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty

/**
 * The key is a constructor parameter, so callers may log the same id under another key.
 */
data class SubPlusProduct(val productId: String, override val key: String = "CurrentProductId") : AnalyticProperty {
    override val description: String
        get() {
            return productId
        }
}
