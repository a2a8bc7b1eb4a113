/*
 * Maps each permission outcome to the string it reports to analytics.
 */
package co.prisator.marcopolo.utils

private enum class PermissionResult(val analyticValue : String) {
    ACCEPT("accept"),
    DENY("deny"),
    DENY_FOREVER("denyforever")
}
