/*
 * Adapts a Preferences flow into a String flow; each collect call routes upstream snapshots
 * through a new LastInviterCongratsDisplayedXidCollector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class LastInviterCongratsDisplayedXidFlow(private val flow: Flow<Preferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        return flow.collect(LastInviterCongratsDisplayedXidCollector(collector))
    }
}
