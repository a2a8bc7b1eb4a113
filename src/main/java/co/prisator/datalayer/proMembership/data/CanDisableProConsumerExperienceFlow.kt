/*
 * Adapts a Preferences flow into a Boolean flow; each collect call wraps the downstream collector
 * in CanDisableProConsumerExperienceCollector and collects the upstream flow through it.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class CanDisableProConsumerExperienceFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        return flow.collect(CanDisableProConsumerExperienceCollector(collector))
    }
}
