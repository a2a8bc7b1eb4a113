/*
 * Pairs a promoted product's ID with its price text for analytics.
 */
package co.prisator.monetization.analytics

data class PromoAnalyticDetails(val productId: String, val price: String)
