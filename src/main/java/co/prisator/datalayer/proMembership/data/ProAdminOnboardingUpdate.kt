/*
 * Performs a read-modify-write of the admin onboarding record, stored as a JSON string, inside a
 * preferences edit: decode it, apply the caller's transform, and encode the result back.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.MutablePreferences
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import kotlinx.serialization.json.Json

internal suspend fun MutablePreferences.updateProAdminOnboardingData(update: (ProAdminOnboardingData) -> ProAdminOnboardingData) {
    // Missing or unreadable stored JSON falls back to empty onboarding data.
    val data = try {
        get(ProMembershipDataStore.PREFERENCES_ONBOARD_DATA)?.let {
            Json.decodeFromString(ProAdminOnboardingData.serializer(), it)
        }
    } catch (_: Throwable) {
        // Catching Throwable means any decoding failure is treated the same as a missing entry.
        null
    } ?: ProAdminOnboardingData.Empty

    // The result is always written back, so a corrupt stored value is replaced by the transform of
    // Empty.
    this[ProMembershipDataStore.PREFERENCES_ONBOARD_DATA] =
        Json.encodeToString(ProAdminOnboardingData.serializer(), update(data))
}
