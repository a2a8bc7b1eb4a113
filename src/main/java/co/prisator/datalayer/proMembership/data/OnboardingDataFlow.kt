/*
 * Adapts a Preferences flow into a flow of decoded ProAdminOnboardingData; every collect call
 * routes upstream snapshots through a new OnboardingDataCollector wrapping the downstream
 * collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OnboardingDataFlow(private val flow: Flow<Preferences>) : Flow<ProAdminOnboardingData?> {

    override suspend fun collect(collector: FlowCollector<ProAdminOnboardingData?>) {
        return flow.collect(OnboardingDataCollector(collector))
    }
}
