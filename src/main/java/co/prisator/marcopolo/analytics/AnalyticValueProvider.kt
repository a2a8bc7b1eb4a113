/*
 * Lets a type expose one value of type T for analytics.
 */
package co.prisator.marcopolo.analytics

interface AnalyticValueProvider<T> {
    val analyticValue: T
}
