/*
 * Stores the free-trial days remaining, or removes the entry when the count is unknown.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setProEarlyAccessFreeTrialDaysRemaining(days: Int?) {
    // A null count removes the key, so no earlier count is left behind.
    if (days == null) {
        remove(ProMembershipDataStore.PREFERENCES_EARLY_ACCESS_DAYS_REMAINING)
    } else {
        set(ProMembershipDataStore.PREFERENCES_EARLY_ACCESS_DAYS_REMAINING, days)
    }
}
