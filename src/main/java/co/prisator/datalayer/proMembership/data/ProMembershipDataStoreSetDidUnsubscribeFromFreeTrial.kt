/*
 * Records whether the user unsubscribed from the free trial, overwriting the previous flag.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setDidUnsubscribeFromFreeTrial(unsubscribed: Boolean) {
    set(ProMembershipDataStore.PREFERENCES_DID_UNSUBSCRIBE_FROM_FREE_TRIAL, unsubscribed)
}
