/*
 * Presents a Preferences flow as the early-access learn-more URL; each collection wraps the
 * caller's collector in EarlyAccessLearnMoreUrlCollector, one value per snapshot.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EarlyAccessLearnMoreUrlFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(EarlyAccessLearnMoreUrlCollector(collector))
    }
}
