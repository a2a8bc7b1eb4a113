/*
 * Stores the maximum seat count, or clears it when no count is known.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setMaxSeatCount(count: Int?) {
    // Null removes the entry, since the key holds only non-null integers.
    if (count == null) {
        remove(ProMembershipDataStore.PREFERENCES_MAX_SEAT_COUNT)
    } else {
        set(ProMembershipDataStore.PREFERENCES_MAX_SEAT_COUNT, count)
    }
}
