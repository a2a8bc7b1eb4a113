/*
 * Adapts a downstream String? collector to receive Preferences snapshots, forwarding only the
 * early-access learn-more URL entry, or null when unset.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class EarlyAccessLearnMoreUrlCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[ProMembershipDataStore.PREFERENCES_EARLY_ACCESS_LEARN_MORE_URL])
}
