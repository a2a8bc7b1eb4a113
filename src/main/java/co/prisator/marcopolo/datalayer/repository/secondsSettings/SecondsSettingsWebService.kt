/*
 * Wraps each SecondsApi settings endpoint in executeRequest, so every call here suspends and
 * returns whatever executeRequest builds from the API response. The API defaults to the one held
 * by the application's component, and a caller can pass another in at construction.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSettings

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondsApi
import co.prisator.datalayer.seconds.data.SecondsNotificationSettings
import co.prisator.datalayer.seconds.data.SecondsPrivacySettingsDTO
import co.prisator.datalayer.seconds.data.executeRequest
import co.prisator.marcopolo.MPApplication

class SecondsSettingsWebService(
    private val secondsApi: SecondsApi = MPApplication.getInstance().appComponent.apiClient.secondsApi,
) : LogProducer {

    suspend fun getNotificationSettings() = executeRequest { secondsApi.getNotificationSettings() }

    suspend fun updateNotificationSettings(settings: SecondsNotificationSettings) = executeRequest {
        secondsApi.updateNotificationSettings(settings)
    }

    suspend fun getPrivacySettings() = executeRequest { secondsApi.getPrivacySettings() }

    suspend fun updatePrivacySettings(settings: SecondsPrivacySettingsDTO) = executeRequest {
        // The false flag marks this as an ordinary change; initializePrivacySettings sends the
        // same DTO to the same endpoint with true instead.
        secondsApi.updatePrivacySettings(settings, false)
    }

    // Same endpoint as an update, flagged as the initial setting
    suspend fun initializePrivacySettings(settings: SecondsPrivacySettingsDTO) = executeRequest {
        secondsApi.updatePrivacySettings(settings, true)
    }
}
