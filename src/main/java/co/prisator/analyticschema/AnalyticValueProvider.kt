package co.prisator.analyticschema

/**
 * Requires each implementer to expose one read-only value of type T.
 */
interface AnalyticValueProvider<T> {
    val analyticValue: T
}
