/*
 * Declares a single method that records an analytics property value under a key and property type.
 */
package co.prisator.marcopolo.ui.screens.seconds.logging

interface SecondsAnalyticsIntf {
    fun setProp(type: SecondsAnalytics.PropertyType, key: String, value: Any)
}
