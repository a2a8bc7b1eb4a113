/*
 * Adapts a downstream Int? collector to receive Preferences snapshots, forwarding only the max
 * seat count entry, or null when unset.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MaxSeatCountCollector(
    private val collector: FlowCollector<Int?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[ProMembershipDataStore.PREFERENCES_MAX_SEAT_COUNT])
}
