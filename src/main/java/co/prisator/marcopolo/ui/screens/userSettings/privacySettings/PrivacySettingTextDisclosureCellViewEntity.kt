/*
 * Builds the view data for a cell that has a primary label, an optional disclosure label and a
 * disclosure image. Only STORAGE_DURATION can be converted; every other section throws
 * IllegalArgumentException, so callers must filter sections before calling convert. The disclosure
 * text comes from the subscription plan features, so it depends on the user's plan.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures

data class PrivacySettingTextDisclosureCellViewEntity(
    val primaryLabelText: String,
    val disclosureLabelText: String?,
    val isDisclosureImageViewVisible: Boolean
) {
    /**
     * Computed from disclosureLabelText when the object is built. Null, empty or whitespace-only
     * text hides the text view: " " gives false and "30 days" gives true. As a body property it is
     * left out of equals, hashCode and toString, but copy recomputes it from the new label.
     */
    val isDisclosureTextViewVisible = !disclosureLabelText.isNullOrBlank()

    companion object {
        fun convert(
            section: PrivacySettingsViewModel.GroupedSection,
            resourceProvider: ResourceProviderIntf,
            planFeatures: SubscriptionPlanFeatures
        ): PrivacySettingTextDisclosureCellViewEntity {

            // Each section is listed explicitly instead of using `else`, so a new GroupedSection
            // value breaks compilation here until it is handled.
            return when (section) {
                PrivacySettingsViewModel.GroupedSection.RESTRICTIONS -> {
                    throw IllegalArgumentException("$section not supported")
                }
                PrivacySettingsViewModel.GroupedSection.PRIVACY_POLICY -> {
                    throw IllegalArgumentException("$section not supported")
                }
                // The image stays hidden. Whether the disclosure text shows depends only on what
                // planFeatures returns.
                PrivacySettingsViewModel.GroupedSection.STORAGE_DURATION -> PrivacySettingTextDisclosureCellViewEntity(
                    primaryLabelText = resourceProvider.stringResource(R.string.privacy_settings_storage_every_chat),
                    disclosureLabelText = planFeatures.getPrivacySettingsStorageDurationText(
                        resourceProvider
                    ),
                    isDisclosureImageViewVisible = false
                )
                PrivacySettingsViewModel.GroupedSection.TRANSCRIPT_OPT_OUT -> {
                    throw IllegalArgumentException("$section not supported")
                }
                PrivacySettingsViewModel.GroupedSection.EXCLUDE_CONTACT_UPDATES -> {
                    throw IllegalArgumentException("$section not supported")
                }
                PrivacySettingsViewModel.GroupedSection.HIDE_ACTIVE_TIMES -> {
                    throw IllegalArgumentException("$section not supported")
                }
                PrivacySettingsViewModel.GroupedSection.REQUIRE_CONVERSATION_APPROVAL ->
                    throw IllegalArgumentException("$section not supported")
                PrivacySettingsViewModel.GroupedSection.DATA_SHARING_OPT_OUT -> {
                    throw IllegalArgumentException("$section not supported")
                }
            }
        }
    }
}
