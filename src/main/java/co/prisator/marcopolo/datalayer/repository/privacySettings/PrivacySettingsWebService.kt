/*
 * Wraps each privacy-settings endpoint of the API in a suspend method that runs the call through
 * executeRequest and hands back its Result. Toggle methods send a one-entry map whose key is what
 * the endpoint reads, mostly carrying the flag unchanged.
 */
package co.prisator.marcopolo.datalayer.repository.privacySettings

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.executeRequest
import co.prisator.datalayer.settings.privacy.data.EnableRestrictedUsersAccessDTO
import co.prisator.datalayer.settings.privacy.data.PrivacySettingsApi
import co.prisator.datalayer.settings.privacy.data.PrivacySettingsDTO
import co.prisator.marcopolo.models.User

class PrivacySettingsWebService(
    private val api: PrivacySettingsApi,
) : LogProducer {

    suspend fun getAll(): Result<PrivacySettingsDTO> = executeRequest { api.getAll() }

    /**
     * Here enabled is sent as disable unchanged, so enabling the exclusion sends disable=true; the
     * two methods below follow the same mapping.
     */
    suspend fun updateExcludeActivityUpdatesPreference(enabled: Boolean): Result<Unit> =
        executeRequest { api.updateExcludeActivityUpdatesPreference(mapOf("disable" to enabled)) }

    /**
     * The flag is inverted: enabled=true sends allow_sharing=false, since restricting everyone
     * means sharing is not allowed.
     */
    suspend fun updateRestrictEveryonePreference(enabled: Boolean): Result<Unit> =
        executeRequest { api.updateRestrictEveryonePreference(mapOf("allow_sharing" to !enabled)) }

    suspend fun updateHideActiveTimesPreference(enabled: Boolean): Result<Unit> =
        executeRequest { api.updateHideActiveTimesPreference(mapOf("disable" to enabled)) }

    suspend fun updateTranscriptOptOutPreference(enabled: Boolean): Result<Unit> =
        executeRequest { api.updateTranscriptOptOutPreference(mapOf("disable" to enabled)) }

    suspend fun updateDataSharingOptOutPreference(optOut: Boolean): Result<Unit> =
        executeRequest { api.updateDataSharingOptOutPreference(mapOf("opt_out" to optOut)) }

    suspend fun updateClosedCaptionsPreference(enabled: Boolean): Result<Unit> =
        executeRequest { api.updateClosedCaptionsPreference(mapOf("enable" to enabled)) }

    suspend fun enableRestrictedUsersAccess(users: List<User>): Result<EnableRestrictedUsersAccessDTO> =
        executeRequest {
            // Users without an xid are dropped, so an empty list or one with no xids sends an
            // empty list.
            val xids = users.mapNotNull { it.xid }
            api.updateRestrictedUsers(PrivacySettingsApi.EnableRestrictedAccessBody(xids))
        }
}
