/*
 * Where a phone change started, each case with its analytics string value.
 */
package co.prisator.marcopolo.logging

enum class ChangePhoneSource(val analyticValue: String) {
    SECURITY_CHECK("SecurityCheck"),
    SETTINGS("Settings")
}
