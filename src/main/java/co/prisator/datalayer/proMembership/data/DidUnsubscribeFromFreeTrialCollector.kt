/*
 * Maps each Preferences snapshot to the stored did-unsubscribe-from-free-trial flag and forwards
 * one Boolean per snapshot to the wrapped collector.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

public class DidUnsubscribeFromFreeTrialCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        var booleanValue: Boolean? = value.get(key = ProMembershipDataStore.PREFERENCES_DID_UNSUBSCRIBE_FROM_FREE_TRIAL)
        // A missing key counts as false, so null never reaches downstream.
        if (booleanValue == null) {
            booleanValue = false
        }

        return collector.emit(booleanValue)
    }
}
