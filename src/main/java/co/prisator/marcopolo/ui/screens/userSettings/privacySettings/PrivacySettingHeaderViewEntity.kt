/*
 * Builds the display state for one privacy-settings header row from that section's data. convert
 * takes the section's data and derives switch visibility, the arrow indicator, the badge and the
 * title from the section value, reading the title through the resource provider. It copies the
 * enabled flag straight through. Every when over the section, except the badge one, lists all
 * eight sections with no else. Adding a GroupedSection value therefore forces the switch, arrow
 * and title mappings to be updated before the code compiles.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.GroupedSection
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel.SectionData

/**
 * A row never shows both a switch and an arrow: only PRIVACY_POLICY shows the arrow, and it is in
 * the no-switch group. RESTRICTIONS and STORAGE_DURATION show neither.
 */
data class PrivacySettingHeaderViewEntity(
    val section: GroupedSection,
    val title: String,
    val isSwitchOn: Boolean,
    val isSwitchVisible: Boolean,
    val isArrowIndicatorVisible: Boolean,
    val isNewBadgeVisible: Boolean,
) {
    companion object {
        /**
         * isSwitchOn is taken from data.isSettingEnabled even when the switch is hidden; for
         * example, a PRIVACY_POLICY row still carries that value.
         */
        fun convert(
            data: SectionData,
            resourceProvider: ResourceProviderIntf
        ): PrivacySettingHeaderViewEntity {
            // Five sections get a switch and the other three do not.
            val isSwitchVisible = when(data.section) {
                GroupedSection.TRANSCRIPT_OPT_OUT,
                GroupedSection.EXCLUDE_CONTACT_UPDATES,
                GroupedSection.HIDE_ACTIVE_TIMES,
                GroupedSection.REQUIRE_CONVERSATION_APPROVAL,
                GroupedSection.DATA_SHARING_OPT_OUT,
                -> true

                GroupedSection.RESTRICTIONS,
                GroupedSection.PRIVACY_POLICY,
                GroupedSection.STORAGE_DURATION,
                -> false
            }

            val isArrowIndicatorVisible = when(data.section) {
                GroupedSection.PRIVACY_POLICY -> true

                GroupedSection.RESTRICTIONS,
                GroupedSection.STORAGE_DURATION,
                GroupedSection.TRANSCRIPT_OPT_OUT,
                GroupedSection.EXCLUDE_CONTACT_UPDATES,
                GroupedSection.HIDE_ACTIVE_TIMES,
                GroupedSection.REQUIRE_CONVERSATION_APPROVAL,
                GroupedSection.DATA_SHARING_OPT_OUT,
                -> false
            }

            // The section decides which data subtype carries the badge flag
            val isNewBadgeVisible = when(data.section) {
                // The cast requires STORAGE_DURATION data to be a SectionData.StorageDuration; any
                // other subtype throws ClassCastException here.
                GroupedSection.STORAGE_DURATION -> (data as SectionData.StorageDuration).isBadgeEnabled
                // The same cast rule applies to RESTRICTIONS. All other sections fall to else and
                // never show the badge.
                GroupedSection.RESTRICTIONS -> (data as SectionData.Restrictions).isBadgeEnabled
                else -> false
            }

            // Each section maps to exactly one string resource, resolved at conversion time, so
            // the entity holds the finished text rather than a resource id.
            val title = when (data.section) {
                GroupedSection.PRIVACY_POLICY ->
                    resourceProvider.stringResource(R.string.privacy_settings_privacy_policy_title)

                GroupedSection.RESTRICTIONS ->
                    resourceProvider.stringResource(R.string.privacy_settings_restrictions_title)

                GroupedSection.TRANSCRIPT_OPT_OUT ->
                    resourceProvider.stringResource(R.string.privacy_settings_disable_transcription_title)

                GroupedSection.EXCLUDE_CONTACT_UPDATES ->
                    resourceProvider.stringResource(R.string.privacy_settings_exclude_contact_updates_title)

                GroupedSection.HIDE_ACTIVE_TIMES ->
                    resourceProvider.stringResource(R.string.privacy_settings_hide_active_times_title)

                GroupedSection.REQUIRE_CONVERSATION_APPROVAL ->
                    resourceProvider.stringResource(R.string.privacy_settings_require_conversation_approval)

                GroupedSection.DATA_SHARING_OPT_OUT ->
                    resourceProvider.stringResource(R.string.privacy_settings_data_sharing_opt_out_title)

                GroupedSection.STORAGE_DURATION ->
                    resourceProvider.stringResource(R.string.privacy_settings_storage_duration_title)
            }

            return PrivacySettingHeaderViewEntity(
                section = data.section,
                title = title,
                isSwitchOn = data.isSettingEnabled,
                isSwitchVisible = isSwitchVisible,
                isArrowIndicatorVisible = isArrowIndicatorVisible,
                isNewBadgeVisible = isNewBadgeVisible
            )
        }
    }
}
