/*
 * Packs six privacy toggles into one SettingsValues object, taking the two restriction flags from
 * a single pair.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

/**
 * Builds the privacy settings values from the individual toggles and the restriction pair.
 */
internal class PrivacySettingsValuesBuilder {
    /**
     * Values go to SettingsValues by position. When the pair comes from
     * PrivacySettingsTogglePairBuilder, restriction.first is the restrict-everyone flag and goes
     * fifth, and restriction.second goes sixth. Reversing the pair would swap those two values.
     */
    @Suppress("LongParameterList")
    fun build(
        isIncludeTranscripts: Boolean,
        isIncludeMathUpdates: Boolean,
        isOutOfRespect: Boolean,
        isOutOfTerms: Boolean,
        restriction: Pair<Boolean, Boolean>
    ): PrivacySettingsViewModel.SettingsValues =
        PrivacySettingsViewModel.SettingsValues(
            isIncludeTranscripts,
            isIncludeMathUpdates,
            isOutOfRespect,
            isOutOfTerms,
            restriction.first,
            restriction.second
        )
}
