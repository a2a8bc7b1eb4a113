/*
 * Stores the admin xid in a preferences edit, or removes the key when xid is null so that
 * AdminXidMapCollector later emits null.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setProMembershipAdminXid(xid: String?) {
    if (xid != null) {
        set(ProMembershipDataStore.PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID, xid)
    } else {
        remove(ProMembershipDataStore.PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID)
    }
}
