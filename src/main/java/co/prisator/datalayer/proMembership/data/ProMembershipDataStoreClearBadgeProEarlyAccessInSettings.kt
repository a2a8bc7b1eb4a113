/*
 * Deletes the settings-badge entry from the preferences being edited.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.clearBadgeProEarlyAccessInSettings() {
    remove(ProMembershipDataStore.PREFERENCES_SHOW_SETTINGS_BADGE)
}
