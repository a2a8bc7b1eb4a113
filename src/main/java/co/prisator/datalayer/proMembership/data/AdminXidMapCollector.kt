/*
 * Maps each preferences snapshot to the stored admin xid string, emitting null downstream whenever
 * the key is absent.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AdminXidMapCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ProMembershipDataStore.PREFERENCES_PRO_MEMBERSHIP_ADMIN_XID])
    }
}
