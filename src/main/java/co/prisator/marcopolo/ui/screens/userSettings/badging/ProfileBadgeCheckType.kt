/*
 * Enumerates three badge check kinds, with no data or behaviour.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

enum class ProfileBadgeCheckType {
    SETTINGS,
    PROFILE,
    FIELD
}
