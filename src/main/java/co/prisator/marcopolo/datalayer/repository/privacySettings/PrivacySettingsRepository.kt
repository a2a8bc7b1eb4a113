/*
 * Keeps a user's privacy settings in a local key-value store and a Room user table, and keeps them
 * in step with a remote service. Reads give each boolean setting as a Flow that turns an unset
 * value into false, and read restricted-access users straight from the DAO. Most writes go through
 * updateSetting, which stores the new value first, then calls the service and writes the opposite
 * value locally if the call fails. refreshAll fetches every setting from the service and
 * overwrites the local values. Errors come back as a failed Result instead of being thrown.
 */
package co.prisator.marcopolo.datalayer.repository.privacySettings

import androidx.lifecycle.asFlow
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.liveDataBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The defaults come from app-wide singletons, and passing other instances replaces them.
 * isBackendSyncEnabled is a lambda that is evaluated on each refresh, so the current flag value is
 * read every time rather than once when the object is built.
 */
class PrivacySettingsRepository(
    private val dao: UserDao = RoomStack.database.userDao,
    private val webService: PrivacySettingsWebService = PrivacySettingsWebService(
        MPApplication.getInstance()
            .appComponent
            .apiClient
            .privacySettingsApi
    ),
    private val preferences: KeyValueStore = Preferences.getInstance(),
    private val isBackendSyncEnabled: () -> Boolean = { FeatureManager.accessibilityCcButtonBackendSyncAndroid.get() }
) : PrivacySettingsRepositoryIntf, LogProducer {
    override val allUsersWithRestrictedAccess: Flow<List<UserRoom>>
        get() = dao.getAllWithRestrictedAccess()

    // Each getter builds a new Flow on every access. A key that was never written emits false
    // rather than null.
    override val transcriptOptOutPreferenceEnabled: Flow<Boolean>
        get() = preferences.liveDataBoolean(
            "TRANSCRIPT_OPT_OUT_ENABLED"
        ).asFlow()
            .map { it ?: false }

    override val excludeActivityUpdatesPreferenceEnabled: Flow<Boolean>
        get() = preferences.liveDataBoolean("HBMX_UMGR_ACTIVITY_NOTIF_DISABLED")
            .asFlow()
            .map { it ?: false }

    override val restrictEveryonePreferenceEnabled: Flow<Boolean>
        get() = preferences.liveDataBoolean("HBMX_UMGR_ALLOW_SHARING_DISABLED")
            .asFlow()
            .map { it ?: false }

    override val hideActiveTimesPreferenceEnabled: Flow<Boolean>
        get() = preferences.liveDataBoolean("HMBX_UMGR_PRESENCE_DISABLED")
            .asFlow()
            .map { it ?: false }

    override val requireConversationApprovalPreferenceEnabled: Flow<Boolean>
        get() = preferences.liveDataBoolean("REQUIRE_CONVERSATION_APPROVAL")
            .asFlow()
            .map { it ?: false }

    override val dataSharingOptOutPreferenceEnabled: Flow<Boolean>
        get() = preferences.liveDataBoolean("DATA_SHARING_OPT_OUT_ENABLED")
            .asFlow()
            .map { it ?: false }

    override suspend fun updateExcludeActivityUpdatesPreference(enabled: Boolean): Result<Unit> {
        return updateSetting("HBMX_UMGR_ACTIVITY_NOTIF_DISABLED", enabled) {
            webService.updateExcludeActivityUpdatesPreference(enabled)
        }
    }

    override suspend fun updateRestrictEveryonePreference(enabled: Boolean): Result<Unit> {
        return updateSetting("HBMX_UMGR_ALLOW_SHARING_DISABLED", enabled) {
            webService.updateRestrictEveryonePreference(enabled)
        }
    }

    override suspend fun updateHideActiveTimesPreference(enabled: Boolean): Result<Unit> {
        return updateSetting("HMBX_UMGR_PRESENCE_DISABLED", enabled) {
            webService.updateHideActiveTimesPreference(enabled)
        }
    }

    override suspend fun updateRequireConversationApprovalPreference(enabled: Boolean): Result<Unit> {
        // No remote call is made here, because the request lambda always succeeds. The value is
        // written locally and never reverted.
        return updateSetting("REQUIRE_CONVERSATION_APPROVAL", enabled) { Result.success(Unit) }
    }

    // The writes happen one after another with no rollback. If one of them throws, the earlier
    // writes stay in place and a failure is returned.
    override suspend fun refreshAll(): Result<Unit> {
        try {
            val dto = webService.getAll().getOrThrow()
            // Passes true as clearExisting, where enableRestrictedAccess below passes the caller's
            // flag instead.
            dao.enableRestrictedAccess(dto.restrictedUserIds, true)
            preferences.setBoolean(
                "HBMX_UMGR_ACTIVITY_NOTIF_DISABLED",
                dto.excludeFromActivityUpdates
            )
            preferences.setBoolean(
                "HBMX_UMGR_ALLOW_SHARING_DISABLED",
                dto.restrictEveryone
            )
            preferences.setBoolean(
                "HMBX_UMGR_PRESENCE_DISABLED",
                dto.hideActiveTimes
            )
            preferences.setBoolean(
                "TRANSCRIPT_OPT_OUT_ENABLED",
                dto.transcriptionOptOut
            )
            preferences.setBoolean(
                "DATA_SHARING_OPT_OUT_ENABLED",
                dto.dataSharingOptOut
            )
            // Only update closed captions if backend sync is enabled
            if (isBackendSyncEnabled()) {
                // A null closed-captions value from the service leaves the stored flag unchanged;
                // it does not reset it.
                dto.closedCaptionsEnabled?.let {
                    preferences.setBoolean(
                        "SHOW_CLOSED_CAPTIONS_BUTTON",
                        it
                    )
                }
            }
            return Result.success(Unit)
        } catch (t: Throwable) {
            return Result.failure(t)
        }
    }

    override suspend fun updateTranscriptOptOutPreference(enabled: Boolean): Result<Unit> {
        return updateSetting("TRANSCRIPT_OPT_OUT_ENABLED", enabled) {
            webService.updateTranscriptOptOutPreference(enabled)
        }
    }

    override suspend fun updateDataSharingOptOutPreference(optOut: Boolean): Result<Unit> {
        return updateSetting("DATA_SHARING_OPT_OUT_ENABLED", optOut) {
            webService.updateDataSharingOptOutPreference(optOut)
        }
    }

    override suspend fun updateClosedCaptionsPreference(enabled: Boolean): Result<Unit> {
        return updateSetting("SHOW_CLOSED_CAPTIONS_BUTTON", enabled) {
            webService.updateClosedCaptionsPreference(enabled)
        }
    }

    override suspend fun enableRestrictedAccess(users: List<User>, clearExisting: Boolean): Result<Unit> {
        try {
            // The DAO is updated with the ids the service returns, not the users passed in, so
            // local state follows the server's answer. A failed call returns before the DAO is
            // touched.
            val dto = webService.enableRestrictedUsersAccess(users).getOrThrow()
            dao.enableRestrictedAccess(dto.restrictedUserIds, clearExisting)
            return Result.success(Unit)
        } catch (t: Throwable) {
            return Result.failure(t)
        }
    }

    // Stores the value optimistically and reverts it if the request fails
    private suspend fun updateSetting(key: String, enabled: Boolean, updateRequest: suspend () -> Result<Unit>): Result<Unit> {
        // Writing first lets observers of the matching preference Flow see the change at once.
        // Example: with enabled=true and a failing request, the key is set to true, then to false,
        // and the failure Result is returned to the caller.
        preferences.setBoolean(key, enabled)
        val result = updateRequest()
        if (result.isFailure) {
            preferences.setBoolean(key, !enabled)
        }
        return result
    }
}
