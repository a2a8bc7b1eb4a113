/*
 * Lists the three email states: empty, unverified, or verified.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

enum class UserEmailStatus {
    EMPTY,
    UNVERIFIED,
    VERIFIED
}
