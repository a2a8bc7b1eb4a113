/*
 * Exposes a preferences flow as a flow of the admin xid, mapping every snapshot through
 * AdminXidMapCollector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdminXidMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(
        collector: FlowCollector<String?>
    ) {
        // Each collect call starts its own upstream collection.
        upstream.collect(AdminXidMapCollector(collector))
    }
}
