/*
 * Stores or clears the id of the inviter whose congratulations were last shown.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setLastInviterCongratsDisplayedXid(inviterXid: String?) {
    if (inviterXid != null) {
        set(ProMembershipDataStore.PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID, inviterXid)
    } else {
        // Null clears the key, so later reads find no id rather than an old one.
        remove(ProMembershipDataStore.PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID)
    }
}
