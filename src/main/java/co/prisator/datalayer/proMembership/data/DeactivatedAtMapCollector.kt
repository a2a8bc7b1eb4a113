/*
 * Turns each preferences snapshot into the deactivation time and forwards it downstream, emitting
 * null when the key is unset.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import java.time.Instant

import kotlinx.coroutines.flow.FlowCollector

class DeactivatedAtMapCollector(
    private val downstream: FlowCollector<Instant?>
) : FlowCollector<Preferences> {

    /**
     * For example, a stored 90 yields an Instant 90 seconds after the epoch, and a missing key
     * skips conversion.
     */
    override suspend fun emit(value: Preferences) {
        // Stored as epoch seconds
        downstream.emit(value[ProMembershipDataStore.PREFERENCES_PRO_DEACTIVATED_AT]?.let { Instant.ofEpochSecond(it) })
    }
}
