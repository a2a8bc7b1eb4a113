/*
 * Adapts a Preferences flow into an Int flow by collecting upstream through an
 * EarlyAccessDaysRemainingCollector wrapped around each downstream collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EarlyAccessDaysRemainingFlow(private val flow: Flow<Preferences>) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        return flow.collect(EarlyAccessDaysRemainingCollector(collector))
    }
}
