/*
 * Derives how a privacy toggle row looks: switch position, whether the switch can be tapped, and
 * whether a spinner runs. It combines the stored setting with any toggle action that is still in
 * progress. Only RestrictEveryone and RestrictSpecificPeople are accepted; the other ToggleSetting
 * types throw IllegalArgumentException. Each accepted row reacts to its own pending toggle and
 * also to a pending toggle of the other row, which keeps the two switches consistent while a
 * request runs. The title is an EmphasizedString made from two string resources, with the
 * emphasized part colored slate.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R

data class PrivacySettingToggleCellViewEntity(
    val setting: PrivacySettingsViewModel.ToggleSetting,
    val text: EmphasizedString,
    val isSwitchOn: Boolean,
    val isSwitchEnabled: Boolean,
    val isLoadingIndicatorAnimating: Boolean,
) {
    companion object {
        fun convert(
            data: PrivacySettingsViewModel.SettingData,
            resourceProvider: ResourceProviderIntf,
        ): PrivacySettingToggleCellViewEntity {

            // These are placeholders that the branches below overwrite. The -1 resource ids must
            // be replaced before the EmphasizedString is built.
            var isSwitchEnabled = false
            var isLoadingIndicatorAnimating = true
            var isSwitchOn = false
            var titleTextRes = -1
            var emphasizedPartTextRes = -1

            val actionInProgress = data.actionInProgress
            val setting = data.setting
            when {
                setting is PrivacySettingsViewModel.ToggleSetting.RestrictEveryone -> {
                    titleTextRes = R.string.privacy_settings_restrict_everyone_title
                    emphasizedPartTextRes = R.string.privacy_settings_restrict_everyone_emphasized_part

                    // Row state for "restrict everyone", chosen by which action is pending.
                    when (actionInProgress) {
                        is PrivacySettingsViewModel.ActionInProgress.SettingToggled -> {

                            when (actionInProgress.setting) {
                                is PrivacySettingsViewModel.ToggleSetting.RestrictEveryone -> {
                                    // The row's own toggle shows the requested state. The switch
                                    // stays tappable only when turning off: toggledOn=true gives
                                    // on and disabled, toggledOn=false gives off and enabled. This
                                    // row never shows a spinner.
                                    isSwitchOn = actionInProgress.toggledOn
                                    isSwitchEnabled = !actionInProgress.toggledOn
                                    isLoadingIndicatorAnimating = false
                                }
                                is PrivacySettingsViewModel.ToggleSetting.RestrictSpecificPeople -> {
                                    // While specific people are being restricted, this switch is
                                    // forced off. It is disabled when that toggle is turning on
                                    // and enabled when it is turning off.
                                    isSwitchOn = false
                                    isSwitchEnabled = !actionInProgress.toggledOn
                                    isLoadingIndicatorAnimating = false
                                }
                                else -> {
                                    // A pending toggle of some other setting leaves this row at
                                    // its stored value and tappable.
                                    isSwitchOn = data.isSettingEnabled
                                    isSwitchEnabled = true
                                    isLoadingIndicatorAnimating = false
                                }
                            }
                        }
                        // With nothing pending, the switch mirrors the stored value and can be
                        // tapped.
                        PrivacySettingsViewModel.ActionInProgress.None -> {
                            isSwitchOn = data.isSettingEnabled
                            isSwitchEnabled = true
                            isLoadingIndicatorAnimating = false
                        }
                    }
                }

                setting is PrivacySettingsViewModel.ToggleSetting.RestrictSpecificPeople -> {
                    titleTextRes = R.string.privacy_settings_restrict_specific_people_title
                    emphasizedPartTextRes = R.string.privacy_settings_restrict_specific_people_emphasized_part

                    // Row state for "restrict specific people", chosen by which action is pending.
                    when (actionInProgress) {
                        is PrivacySettingsViewModel.ActionInProgress.SettingToggled -> {

                            when (actionInProgress.setting) {
                                is PrivacySettingsViewModel.ToggleSetting.RestrictEveryone -> {
                                    // The cast matches the outer `setting is` check; it is needed
                                    // because data.setting is not smart-cast. While "restrict
                                    // everyone" is pending, this row is on exactly when users are
                                    // already restricted, and it is locked. Example:
                                    // toggledOn=true with 2 restricted users gives on plus
                                    // spinner; toggledOn=false gives no spinner.
                                    isSwitchOn = (data.setting as PrivacySettingsViewModel.ToggleSetting.RestrictSpecificPeople)
                                        .restrictedUsers.isNotEmpty()
                                    isSwitchEnabled = false
                                    // Spinner only while restricting everyone with specific people already restricted
                                    isLoadingIndicatorAnimating =
                                        actionInProgress.toggledOn &&
                                            (data.setting as PrivacySettingsViewModel.ToggleSetting.RestrictSpecificPeople)
                                                .restrictedUsers.isNotEmpty()
                                }

                                is PrivacySettingsViewModel.ToggleSetting.RestrictSpecificPeople -> {
                                    // The row's own toggle shows the requested state. It stays
                                    // locked with the spinner running until the action clears.
                                    isSwitchOn = actionInProgress.toggledOn
                                    isSwitchEnabled = false
                                    isLoadingIndicatorAnimating = true
                                }

                                else -> {
                                    // A pending toggle of some other setting leaves this row at
                                    // its stored value and tappable.
                                    isSwitchOn = data.isSettingEnabled
                                    isSwitchEnabled = true
                                    isLoadingIndicatorAnimating = false
                                }
                            }
                        }
                        // With nothing pending, the switch mirrors the stored value and can be
                        // tapped.
                        PrivacySettingsViewModel.ActionInProgress.None -> {
                            isSwitchOn = data.isSettingEnabled
                            isSwitchEnabled = true
                            isLoadingIndicatorAnimating = false
                        }
                    }
                }
                // These toggle types are not handled by this cell, so converting one is an error.
                setting is PrivacySettingsViewModel.ToggleSetting.TranscriptOptOut -> {
                    throw IllegalArgumentException("Unexpected: These types are not supported for this cell")
                }
                setting is PrivacySettingsViewModel.ToggleSetting.ExcludeContactUpdates -> {
                    throw IllegalArgumentException("Unexpected: These types are not supported for this cell")
                }
                setting is PrivacySettingsViewModel.ToggleSetting.HideActiveTimes -> {
                    throw IllegalArgumentException("Unexpected: These types are not supported for this cell")
                }
                setting is PrivacySettingsViewModel.ToggleSetting.RequireConversationApproval -> {
                    throw IllegalArgumentException("Unexpected: These types are not supported for this cell")
                }
                setting is PrivacySettingsViewModel.ToggleSetting.DataSharingOptOut -> {
                    throw IllegalArgumentException("Unexpected: These types are not supported for this cell")
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // The title has exactly one emphasized part, colored slate.
            val titleText = EmphasizedString(
                res = titleTextRes,
                parts = listOf(
                    EmphasizedString.EmphasizedPart(
                        res = emphasizedPartTextRes,
                        colorRes = R.color.slate
                    )
                )
            )

            // The input setting is passed through unchanged, so the entity identifies which row it
            // describes.
            return PrivacySettingToggleCellViewEntity(
                setting = data.setting,
                text = titleText,
                isSwitchOn = isSwitchOn,
                isSwitchEnabled = isSwitchEnabled,
                isLoadingIndicatorAnimating = isLoadingIndicatorAnimating
            )
        }
    }
}
