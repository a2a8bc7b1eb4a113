/*
 * Reads the JSON string stored under the onboarding key of each Preferences snapshot, decodes it
 * into ProAdminOnboardingData with the default Json instance, and forwards the result downstream.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

public class OnboardingDataCollector(private val collector: FlowCollector<ProAdminOnboardingData?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Starts as null, so a missing key and a failed decode both still emit null rather than
        // skipping the emission.
        var proAdminOnboardingData: ProAdminOnboardingData? = null
        try {
            val proAdminOnboardingDataJson: String? = value.get(key = ProMembershipDataStore.PREFERENCES_ONBOARD_DATA)
            if (proAdminOnboardingDataJson != null) {
                // The default Json configuration rejects keys not declared in
                // ProAdminOnboardingData, so such JSON ends up in the catch below.
                proAdminOnboardingData = Json.decodeFromString<ProAdminOnboardingData?>(proAdminOnboardingDataJson)
            }
        } catch (e: Throwable) {
            // Stored data that can't be read or decoded is treated as missing
        }

        return collector.emit(proAdminOnboardingData)
    }
}
