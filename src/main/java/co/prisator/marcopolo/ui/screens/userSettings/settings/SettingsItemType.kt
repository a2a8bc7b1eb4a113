/*
 * Enumerates the row kinds a settings item reports through its type.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

enum class SettingsItemType {
    GENERIC,
    TRASH_DESCRIPTION,
    TRASH_UPSELL
}
