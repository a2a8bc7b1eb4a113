/*
 * Turns a privacy-settings section into the plain text shown in a text cell, reading localized
 * strings through the resource provider. The `when` has no `else`, so it must cover every
 * GroupedSection value, and adding a section stops compilation here until it gets a branch.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

data class PrivacySettingTextCellViewEntity(
    val text: String
) {
    companion object {
        fun convert(
            section: PrivacySettingsViewModel.GroupedSection,
            resourceProvider: ResourceProviderIntf
        ): PrivacySettingTextCellViewEntity {
            val text = when (section) {
                // RESTRICTIONS and STORAGE_DURATION do no resource lookup and yield an empty
                // string. The entity is still built, so callers get a cell whose text is "" for
                // these sections.
                PrivacySettingsViewModel.GroupedSection.RESTRICTIONS -> ""
                PrivacySettingsViewModel.GroupedSection.STORAGE_DURATION -> ""
                PrivacySettingsViewModel.GroupedSection.PRIVACY_POLICY ->
                    resourceProvider.stringResource(R.string.privacy_settings_privacy_policy_text)
                PrivacySettingsViewModel.GroupedSection.TRANSCRIPT_OPT_OUT ->
                    resourceProvider.stringResource(R.string.privacy_settings_disable_transcription_text)
                PrivacySettingsViewModel.GroupedSection.EXCLUDE_CONTACT_UPDATES ->
                    resourceProvider.stringResource(R.string.privacy_settings_exclude_contact_updates_text)
                PrivacySettingsViewModel.GroupedSection.HIDE_ACTIVE_TIMES ->
                    resourceProvider.stringResource(R.string.privacy_settings_hide_active_times_text)
                PrivacySettingsViewModel.GroupedSection.REQUIRE_CONVERSATION_APPROVAL ->
                    resourceProvider.stringResource(R.string.privacy_settings_require_conversation_approval_text)
                PrivacySettingsViewModel.GroupedSection.DATA_SHARING_OPT_OUT ->
                    resourceProvider.stringResource(R.string.privacy_settings_data_sharing_opt_out_text)
            }
            // The resolved string is stored as is, with no trimming or null handling.
            return PrivacySettingTextCellViewEntity(text)
        }
    }
}
