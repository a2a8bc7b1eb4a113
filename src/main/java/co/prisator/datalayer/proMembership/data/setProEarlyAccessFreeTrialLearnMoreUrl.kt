/*
 * Writes or clears the early access free trial learn more URL within a preferences edit.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setProEarlyAccessFreeTrialLearnMoreUrl(
    url: String?
) {
    // Null removes the key instead of storing a value.
    if (url == null) {
        this.remove(ProMembershipDataStore.PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL)
    } else {
        this[ProMembershipDataStore.PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL] = url
    }
}
