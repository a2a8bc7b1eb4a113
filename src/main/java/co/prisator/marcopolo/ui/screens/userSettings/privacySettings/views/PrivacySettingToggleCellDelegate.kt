/*
 * Callback a toggle row uses to report a switch tap, with its setting and the new state.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel

interface PrivacySettingToggleCellDelegate {
    fun privacySettingToggleCellDidToggleSwitchFor(setting: PrivacySettingsViewModel.ToggleSetting, isOn: Boolean)
}
