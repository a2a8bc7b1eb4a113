/*
 * Maps each Preferences snapshot from upstream to the stored can-disable-pro-consumer-experience
 * flag and forwards one Boolean per snapshot to the wrapped collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

public class CanDisableProConsumerExperienceCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        var booleanValue: Boolean? = value.get(
            key = ProMembershipDataStore.PREFERENCES_PRO_BETA_CAN_DISABLE_PRO_CONSUMER_EXPERIENCE
        )
        // An unset key is reported as false, so downstream never receives null.
        if (booleanValue == null) {
            booleanValue = false
        }

        return collector.emit(booleanValue)
    }
}
