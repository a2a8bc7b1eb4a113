/*
 * Adapts a preferences flow into a flow of deactivation instants, with one emission per upstream
 * snapshot via DeactivatedAtMapCollector, so unchanged values are emitted again.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import java.time.Instant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeactivatedAtMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<Instant?> {

    override suspend fun collect(
        collector: FlowCollector<Instant?>
    ) {
        upstream.collect(DeactivatedAtMapCollector(collector))
    }
}
