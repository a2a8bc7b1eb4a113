/*
 * Builds the full privacy settings screen model in one pass. For each grouped section it asks the
 * view model for that section's data from the current settings values, then wraps the data in the
 * matching section type. The restrictions section also carries the two restriction toggles and the
 * restricted users. The storage duration section also carries whether storage features are
 * enabled. All of the results come back together in one Sections object.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.features.FeatureManager

/**
 * Builds grouped sections for the current settings values and user selections.
 */
internal class PrivacySettingsSectionsBuilder(
    private val model: PrivacySettingsViewModel
) {
    /**
     * This is a suspending function, so it must run inside a coroutine. Each call builds a new
     * Sections object from the values passed in and does not change the result of an earlier call.
     */
    @Suppress("LongParameterList")
    suspend fun build(
        settingsValues: PrivacySettingsViewModel.SettingsValues,
        usersWithRestrictions: List<UserRoom>,
        actionInProgress: PrivacySettingsViewModel.ActionInProgress,
        isStorageDurationEnabled: Boolean
    ): PrivacySettingsViewModel.Sections {
        val privacyPolicySection =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.PRIVACY_POLICY,
                settingsValues
            )
        // The privacy policy text shows only while the dataSharingOptOutAndroid feature flag reads
        // false. The flag is read again on every build, so changing the flag takes effect the next
        // time the sections are built.
        val privacyPolicySectionResult =
            PrivacySettingsViewModel.Type.PrivacyPolicySection(
                privacyPolicySection,
                showPrivacyPolicyText = !FeatureManager.dataSharingOptOutAndroid.get()
            )
        val transcriptOptOutSection =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.TRANSCRIPT_OPT_OUT,
                settingsValues
            )
        val transcriptOptOutSectionResult =
            PrivacySettingsViewModel.Type.BaseSection(transcriptOptOutSection)
        val excludeContactUpdatesSection =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.EXCLUDE_CONTACT_UPDATES,
                settingsValues
            )
        val excludeContactUpdatesSectionResult =
            PrivacySettingsViewModel.Type.BaseSection(excludeContactUpdatesSection)
        val restrictionsData =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.RESTRICTIONS,
                settingsValues
            )
        // The toggles are listed with RestrictEveryone first and RestrictSpecificPeople second.
        // Both toggles get the same settingsValues and actionInProgress, and only the
        // specific-people toggle is also given the restricted users.
        val restrictionSettingData =
            listOf(
                model.settingData(
                    PrivacySettingsViewModel.ToggleSetting.RestrictEveryone,
                    settingsValues,
                    actionInProgress
                ),
                model.settingData(
                    PrivacySettingsViewModel.ToggleSetting.RestrictSpecificPeople(
                        usersWithRestrictions
                    ),
                    settingsValues,
                    actionInProgress
                )
            )
        // usersWithRestrictions is stored here and also inside the specific-people toggle above,
        // so the section holds the same list in both places.
        val restrictionsSectionResult =
            PrivacySettingsViewModel.Type.RestrictSection(
                data = restrictionsData,
                settings = restrictionSettingData,
                users = usersWithRestrictions
            )
        val hideActiveTimesSection =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.HIDE_ACTIVE_TIMES,
                settingsValues
            )
        val hideActiveTimesSectionResult =
            PrivacySettingsViewModel.Type.BaseSection(hideActiveTimesSection)
        val requireConversationApprovalSection =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.REQUIRE_CONVERSATION_APPROVAL,
                settingsValues
            )
        val requireConversationApprovalSectionResult =
            PrivacySettingsViewModel.Type.BaseSection(requireConversationApprovalSection)
        val storageDurationSection =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.STORAGE_DURATION,
                settingsValues
            )
        // hasStorageFeatures is copied straight from isStorageDurationEnabled. The section data is
        // still requested and included when that flag is false.
        val storageDurationSectionResult =
            PrivacySettingsViewModel.Type.StorageDurationSection(
                data = storageDurationSection,
                hasStorageFeatures = isStorageDurationEnabled
            )
        val dataSharingOptOutSection =
            model.sectionData(
                PrivacySettingsViewModel.GroupedSection.DATA_SHARING_OPT_OUT,
                settingsValues
            )
        val dataSharingOptOutSectionResult =
            PrivacySettingsViewModel.Type.BaseSection(dataSharingOptOutSection)

        // Named arguments tie each result to its own field, so the order of these arguments does
        // not have to follow the order of the steps above.
        return PrivacySettingsViewModel.Sections(
            privacyPolicy = privacyPolicySectionResult,
            transcriptOptOut = transcriptOptOutSectionResult,
            excludeContactUpdates = excludeContactUpdatesSectionResult,
            restrictions = restrictionsSectionResult,
            hideActiveTimes = hideActiveTimesSectionResult,
            storageDuration = storageDurationSectionResult,
            requireConversationApproval = requireConversationApprovalSectionResult,
            dataSharingOptOut = dataSharingOptOutSectionResult
        )
    }
}
