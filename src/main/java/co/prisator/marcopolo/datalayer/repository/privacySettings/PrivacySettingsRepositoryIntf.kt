/*
 * Declares the contract for reading and changing privacy settings. Each setting is exposed as a
 * Flow for observers, and each change is a suspend function returning Result<Unit>, so callers get
 * success or failure as a value.
 */
package co.prisator.marcopolo.datalayer.repository.privacySettings

import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

interface PrivacySettingsRepositoryIntf {
    val allUsersWithRestrictedAccess: Flow<List<UserRoom>>
    val restrictEveryonePreferenceEnabled: Flow<Boolean>
    val dataSharingOptOutPreferenceEnabled: Flow<Boolean>
    val transcriptOptOutPreferenceEnabled: Flow<Boolean>
    val requireConversationApprovalPreferenceEnabled: Flow<Boolean>
    val excludeActivityUpdatesPreferenceEnabled: Flow<Boolean>
    val hideActiveTimesPreferenceEnabled: Flow<Boolean>

    suspend fun refreshAll(): Result<Unit>
    /**
     * Takes domain User models, while allUsersWithRestrictedAccess emits UserRoom rows, so callers
     * work with both types.
     */
    suspend fun enableRestrictedAccess(
        users: List<User>,
        clearExisting: Boolean,
    ): Result<Unit>

    suspend fun updateRestrictEveryonePreference(enabled: Boolean): Result<Unit>
    suspend fun updateDataSharingOptOutPreference(optOut: Boolean): Result<Unit>
    suspend fun updateTranscriptOptOutPreference(enabled: Boolean): Result<Unit>
    suspend fun updateRequireConversationApprovalPreference(enabled: Boolean): Result<Unit>
    suspend fun updateExcludeActivityUpdatesPreference(enabled: Boolean): Result<Unit>
    suspend fun updateHideActiveTimesPreference(enabled: Boolean): Result<Unit>

    /**
     * Unlike the other update functions, this one has no matching Flow property in this interface,
     * so callers cannot observe the closed captions value here.
     */
    suspend fun updateClosedCaptionsPreference(enabled: Boolean): Result<Unit>
}
