/*
 * Contract for a settings list row: its kind, section position and tap action.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

interface SettingsItemViewModel {
    val type: SettingsItemType
    val isFirstInSection: Boolean
    val isLastInSection: Boolean
    val tapHandler: () -> Unit
}
