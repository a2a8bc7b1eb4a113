/*
 * Writes whether the pro consumer experience is disabled, replacing any flag already stored.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setIsProConsumerExperienceDisabled(disabled: Boolean) {
    set(ProMembershipDataStore.PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED, disabled)
}
