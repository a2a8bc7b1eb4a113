/*
 * Maps each Preferences snapshot to the stored pro-consumer-experience-disabled flag and forwards
 * one Boolean per snapshot to the wrapped collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

public class ProConsumerExperienceDisabledCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        var booleanValue: Boolean? = value.get(
            key = ProMembershipDataStore.PREFERENCES_PRO_BETA_IS_PRO_CONSUMER_EXPERIENCE_DISABLED
        )
        // An unset key is reported as false, so downstream never receives null.
        if (booleanValue == null) {
            booleanValue = false
        }

        return collector.emit(booleanValue)
    }
}
