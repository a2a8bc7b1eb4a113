/*
 * Callback through which a section header reports a switch tap, passing the section and the new
 * switch state.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel

interface PrivacySettingSectionHeaderViewDelegate {
    fun privacySettingSectionHeaderViewDidToggleSwitch(
        section: PrivacySettingsViewModel.GroupedSection,
        isOn: Boolean
    )
}
