/*
 * A named analytics property; PropertiesBuilder stores its description as the value under its key.
 */
package co.prisator.marcopolo.analytics

interface AnalyticProperty {
    val key: String
    val description: String
}
