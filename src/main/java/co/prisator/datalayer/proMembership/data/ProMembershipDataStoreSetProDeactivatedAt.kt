/*
 * Saves the deactivation time as whole epoch seconds, or clears it when none is given.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences
import java.time.Instant

/**
 * Sub-second precision is dropped, so an instant 2.9 seconds after the epoch is stored as 2.
 */
suspend fun MutablePreferences.setProDeactivatedAt(time: Instant?) {
    if (time == null) {
        remove(ProMembershipDataStore.PREFERENCES_PRO_DEACTIVATED_AT)
    } else {
        set(ProMembershipDataStore.PREFERENCES_PRO_DEACTIVATED_AT, time.epochSecond)
    }
}
