/*
 * Presents a Preferences flow as the max seat count; each collection wraps the caller's collector
 * in MaxSeatCountCollector, emitting once per snapshot.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxSeatCountFlow(
    private val flow: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(MaxSeatCountCollector(collector))
    }
}
