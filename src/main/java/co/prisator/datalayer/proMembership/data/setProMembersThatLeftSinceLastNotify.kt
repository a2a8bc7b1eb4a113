/*
 * Replaces the stored departed members with the given users' raw ids, and an empty set is written
 * rather than removed.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

import co.prisator.datalayer.user.UserXid

internal fun MutablePreferences.setProMembersThatLeftSinceLastNotify(
    users: Set<UserXid>
) {
    this[ProMembershipDataStore.PREFERENCES_MEMBERS_LEFT] = users.map { it.raw }.toSet()
}
