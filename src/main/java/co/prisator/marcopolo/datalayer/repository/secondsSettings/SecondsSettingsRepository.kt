/*
 * Keeps Seconds settings in step between a local store and a web service. Every observable setting
 * is read only from the local store's flows, so callers see a change once it has been written
 * locally. Refresh calls fetch from the server and copy the result into the local store.
 * Notification toggles are sent to the server and then stored locally, while album privacy is
 * stored only as the value the server returns. Auto-save and the home button are never sent to the
 * server.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSettings

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.datalayer.seconds.data.SecondsNotificationSettings
import co.prisator.datalayer.seconds.data.SecondsPrivacySettingsDTO
import java.security.InvalidParameterException
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
class SecondsSettingsRepository(
    private val localDataSource: SecondsSettingsLocalDataSource = SecondsSettingsLocalDataSource(),
    private val webService: SecondsSettingsWebService = SecondsSettingsWebService()
) : SecondsSettingsRepositoryIntf, LogProducer {

    override val notifyWhenFriendWatchedSecondEnabled: Flow<Boolean>
        get() = localDataSource.notifyWhenFriendWatchedSecondEnabled

    override val notifyWhenFriendRecordedSecondEnabled: Flow<Boolean>
        get() = localDataSource.notifyWhenFriendRecordedSecondEnabled

    override val autoSaveEnabled: Flow<Boolean>
        get() = localDataSource.autoSaveEnabled

    override val showHomeFab: Flow<Boolean>
        get() = localDataSource.showHomeFab

    override val albumPrivacySetting: Flow<AlbumPrivacy>
        get() = localDataSource.albumPrivacySetting

    /**
     * A server failure is rethrown by getOrThrow and caught by runCatching, so local settings are
     * written only after a successful fetch.
     */
    override suspend fun refreshNotificationSettings(): Result<Unit> = runCatching {
        val settings = webService.getNotificationSettings().getOrThrow()
        localDataSource.updateNotificationSettings(settings)
    }

    override suspend fun setNotifyWhenFriendWatchedSecond(isEnabled: Boolean) {
        // The server result is ignored; the local value is stored either way
        val notificationSettings = SecondsNotificationSettings(viewed = isEnabled)
        webService.updateNotificationSettings(notificationSettings)
        localDataSource.setNotifyWhenFriendWatchedSecond(isEnabled)
    }

    override suspend fun setNotifyWhenFriendRecordedSecond(isEnabled: Boolean) {
        // The server result is ignored; the local value is stored either way
        val notificationSettings = SecondsNotificationSettings(added = isEnabled)
        webService.updateNotificationSettings(notificationSettings)
        localDataSource.setNotifyWhenFriendRecordedSecond(isEnabled)
    }

    /**
     * Stored only locally; no server call is made.
     */
    override suspend fun setAutoSave(isEnabled: Boolean) {
        localDataSource.setAutoSave(isEnabled)
    }

    override suspend fun setShowHomeFab(isEnabled: Boolean) {
        localDataSource.setShowHomeFab(isEnabled)
    }

    override suspend fun refreshAlbumPrivacySetting(): Result<AlbumPrivacy> =
        runCatching {
            // If the fetch fails, the local value stays as it was and the failure is returned.
            val privacyRespWrapper = webService.getPrivacySettings().getOrThrow()
            val albumPrivacy = privacyRespWrapper.settings.albumPrivacy
            localDataSource.updateAlbumPrivacySetting(albumPrivacy)
            privacyRespWrapper.settings.albumPrivacy
        }

    override suspend fun updateAlbumPrivacySetting(albumPrivacy: AlbumPrivacy): Result<AlbumPrivacy> =
        runCatching {
            // Client should never set setting to AlbumPrivacy.UNKNOWN
            if (albumPrivacy == AlbumPrivacy.UNKNOWN) throw InvalidParameterException()

            val dto = SecondsPrivacySettingsDTO(albumPrivacy)
            // Any server failure is returned as a failed Result before anything is written
            // locally.
            val privacyRespWrapper = webService.updatePrivacySettings(dto).getOrThrow()
            val response = privacyRespWrapper.settings.albumPrivacy
            // The server's echoed value is stored and returned rather than the argument, so the
            // local store follows what the server actually kept.
            localDataSource.updateAlbumPrivacySetting(response)
            privacyRespWrapper.settings.albumPrivacy
        }

    override suspend fun initializeDefaultAlbumPrivacySetting(albumPrivacy: AlbumPrivacy): Result<AlbumPrivacy> =
        runCatching {
            // Client should never set setting to AlbumPrivacy.UNKNOWN
            if (albumPrivacy == AlbumPrivacy.UNKNOWN) throw InvalidParameterException()

            val dto = SecondsPrivacySettingsDTO(albumPrivacy)
            // Behaves like updateAlbumPrivacySetting but goes through the server's initialize
            // call.
            val privacyRespWrapper = webService.initializePrivacySettings(dto).getOrThrow()
            val response = privacyRespWrapper.settings.albumPrivacy
            localDataSource.updateAlbumPrivacySetting(response)
            privacyRespWrapper.settings.albumPrivacy
        }
}
