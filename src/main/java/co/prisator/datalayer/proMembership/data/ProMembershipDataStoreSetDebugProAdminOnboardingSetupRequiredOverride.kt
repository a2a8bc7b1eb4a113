/*
 * Writes a debug override telling whether admin onboarding setup is required, replacing any
 * earlier stored value.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setDebugProAdminOnboardingSetupRequiredOverride(isRequired: Boolean) {
    set(
        ProMembershipDataStore.PREFERENCES_PRO_BETA_ONBOARD_SETUP_REQUIRED_OVERRIDE,
        isRequired,
    )
}
