/*
 * Selects which stored preference decides whether a profile badge still shows.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

enum class UserProfileBadgeCheckType {
    SETTINGS,
    USER_PROFILE,
    FIELD
}
