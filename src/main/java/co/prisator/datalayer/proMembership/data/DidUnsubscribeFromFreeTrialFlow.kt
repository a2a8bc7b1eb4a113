/*
 * Adapts a Preferences flow into a Boolean flow; every collect call wraps the downstream collector
 * in DidUnsubscribeFromFreeTrialCollector and collects upstream through it.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DidUnsubscribeFromFreeTrialFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        return flow.collect(DidUnsubscribeFromFreeTrialCollector(collector))
    }
}
