package co.prisator.marcopolo.ui.screens.userSettings.privacySettings

/**
 * Combines the two restriction toggle values into a pair.
 */
internal class PrivacySettingsTogglePairBuilder {
    /**
     * Order is positional: first is restrict everyone, second is specific people.
     */
    fun build(isRestrictEveryone: Boolean, isRestrictSpecificPeople: Boolean): Pair<Boolean, Boolean> {
        return isRestrictEveryone to isRestrictSpecificPeople
    }
}
