/*
 * Enumerates the kinds of settings badge, including a NONE value.
 */
package co.prisator.marcopolo.ui.screens.userSettings.badging

enum class SettingsBadgeType {
    NONE,
    EMAIL,
    PHOTO,
    BIRTHDAY
}
