/*
 * Writes the settings badge flag into a preferences edit, and false is stored rather than removed.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.showBadgeProEarlyAccessInSettings(
    show: Boolean
) = this.set(
    key = ProMembershipDataStore.PREFERENCES_SHOW_SETTINGS_BADGE,
    value = show
)
