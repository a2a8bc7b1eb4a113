/*
 * Writes the given flag under the can-disable key of the preferences being edited, replacing any
 * earlier value.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setCanDisableProConsumerExperience(canDisable: Boolean) {
    set(ProMembershipDataStore.PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE, canDisable)
}
