/*
 * Forwards the stored last-inviter-congrats-displayed xid string from each Preferences snapshot to
 * the wrapped collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

public class LastInviterCongratsDisplayedXidCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // No default is applied; an unset key is emitted as null.
        val stringValue: String? = value.get(key = ProMembershipDataStore.PREFERENCES_PRO_PLAN_LAST_INVITER_CONGRATS_DISPLAYED_XID)

        return collector.emit(stringValue)
    }
}
