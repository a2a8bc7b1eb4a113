/*
 * A key and the text sent as that property's value.
 */
package co.prisator.marcopolo.logging

interface AnalyticProperty {
    val key: String
    val description: String
}
