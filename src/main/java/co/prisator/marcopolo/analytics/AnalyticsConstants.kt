/*
 * Holds shared analytics constants, currently a single value for an unknown XID.
 */
package co.prisator.marcopolo.analytics

object AnalyticsConstants {
    const val UNKNOWN_XID = "unknownXID"
}
