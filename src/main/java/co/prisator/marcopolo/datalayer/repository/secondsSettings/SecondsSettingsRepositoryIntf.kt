/*
 * Declares a settings contract in which each setting is observed as a Flow and changed through a
 * suspend setter. The album privacy refresh, update and initialization calls return a Result that
 * carries the resulting AlbumPrivacy.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSettings

import co.prisator.datalayer.seconds.data.AlbumPrivacy
import kotlinx.coroutines.flow.Flow

interface SecondsSettingsRepositoryIntf {

    val autoSaveEnabled: Flow<Boolean>
    val notifyWhenFriendRecordedSecondEnabled: Flow<Boolean>
    val notifyWhenFriendWatchedSecondEnabled: Flow<Boolean>
    val showHomeFab: Flow<Boolean>

    /**
     * Reports only success or failure as Result<Unit>; unlike the privacy calls below, it carries
     * no settings value back.
     */
    suspend fun refreshNotificationSettings(): Result<Unit>

    suspend fun setAutoSave(isEnabled: Boolean)
    suspend fun setNotifyWhenFriendRecordedSecond(isEnabled: Boolean)
    suspend fun setNotifyWhenFriendWatchedSecond(isEnabled: Boolean)
    suspend fun setShowHomeFab(isEnabled: Boolean)

    // MARK: Seconds Privacy Settings

    val albumPrivacySetting: Flow<AlbumPrivacy>

    suspend fun refreshAlbumPrivacySetting(): Result<AlbumPrivacy>
    suspend fun updateAlbumPrivacySetting(albumPrivacy: AlbumPrivacy): Result<AlbumPrivacy>
    suspend fun initializeDefaultAlbumPrivacySetting(albumPrivacy: AlbumPrivacy): Result<AlbumPrivacy>
}
