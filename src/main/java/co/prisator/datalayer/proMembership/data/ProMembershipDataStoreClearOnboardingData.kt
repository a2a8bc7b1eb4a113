/*
 * Deletes the stored onboarding data entry from the preferences being edited.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.clearOnboardingData() {
    remove(ProMembershipDataStore.PREFERENCES_ONBOARD_DATA)
}
