/*
 * Forwards the stored early-access days-remaining count from each Preferences snapshot to the
 * wrapped collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

public class EarlyAccessDaysRemainingCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // No default is applied: an unset key goes downstream as null, unlike the Boolean
        // collectors, which substitute false.
        val integerValue: Int? = value.get(key = ProMembershipDataStore.PREFERENCES_EARLY_ACCESS_DAYS_REMAINING)

        return collector.emit(integerValue)
    }
}
