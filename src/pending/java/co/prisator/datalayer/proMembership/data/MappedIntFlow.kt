/*
 * Presents a Preferences flow as nullable Ints; each collection hands every snapshot to a
 * MappedIntCollector wrapping the caller's collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedIntFlow(
    private val flow: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(MappedIntCollector(collector))
    }
}
