/*
 * Holds the route path for each security check screen as compile-time string constants, all under
 * the "/security-check/" prefix.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

object SecurityCheckPaths {
    const val securityCheckIntro = "/security-check/intro"
    const val securityCheckPhoneNumber = "/security-check/phone-number"
    const val securityCheckPhoneNumberChanged = "/security-check/phone-number-changed"
    const val securityCheckVerifyEmail = "/security-check/verify-email"
    const val securityCheckVerifiedEmail = "/security-check/verified-email"
    const val securityCheckEmailSent = "/security-check/email-sent"
    const val securityCheckAccountSecured = "/security-check/account-secured"
}
