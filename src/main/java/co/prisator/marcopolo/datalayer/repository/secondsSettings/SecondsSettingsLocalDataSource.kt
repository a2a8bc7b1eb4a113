/*
 * Serves the Seconds settings from three stores: a DataStore preferences file holds the two
 * notification toggles and the home FAB flag, a key-value store holds auto-save, and the Room DAO
 * holds album privacy. Reads are Flows that substitute a default when nothing is stored, and each
 * setter writes to the store that backs its Flow.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSettings

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.datalayer.seconds.data.SecondsNotificationSettings
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.RoomStack

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The delegate yields one DataStore for the file seconds_settings per process, whichever Context
 * it is read from.
 */
val Context.secondsSettingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "seconds_settings")

/**
 * Defaults are evaluated at construction, reaching the shared Preferences instance, the RoomStack
 * database and the application object.
 */
class SecondsSettingsLocalDataSource(
    private val keyValueStore: KeyValueStore = co.prisator.datalayer.common.Preferences.getInstance(),
    private val dao: SecondsSettingsDao = RoomStack.database.secondsSettingsDao(),
    private val dataStore: DataStore<Preferences> = MPApplication.getInstance().secondsSettingsDataStore,
) : LogProducer {
    private val SETTING_NOTIFY_WATCHED_SECOND = booleanPreferencesKey("SETTING_NOTIFY_WATCHED_SECOND")
    private val SETTING_NOTIFY_RECORDED_SECOND = booleanPreferencesKey("SETTING_NOTIFY_RECORDED_SECOND")
    private val SETTING_SHOW_HOME_FAB = booleanPreferencesKey("SETTING_SHOW_HOME_FAB")

    // Read from the key-value store once; only setAutoSave updates it afterwards, so writes to
    // that key made elsewhere are not seen by this instance.
    private val autoSaveEnabledState = MutableStateFlow(keyValueStore.getBoolean("SECONDS_SAVE_SNAPSHOT"))

    val notifyWhenFriendWatchedSecondEnabled: Flow<Boolean>
        get() = dataStore.data.map { preferences ->
            preferences[SETTING_NOTIFY_WATCHED_SECOND] ?: true
        }

    val notifyWhenFriendRecordedSecondEnabled: Flow<Boolean>
        get() = dataStore.data.map { preferences ->
            preferences[SETTING_NOTIFY_RECORDED_SECOND] ?: true
        }

    val autoSaveEnabled: Flow<Boolean>
        get() = autoSaveEnabledState

    val showHomeFab: Flow<Boolean>
        get() = dataStore.data.map { preferences ->
            preferences[SETTING_SHOW_HOME_FAB] ?: false
        }

    val albumPrivacySetting: Flow<AlbumPrivacy>
        get() = dao.getAlbumPrivacySetting().map { it ?: AlbumPrivacy.UNKNOWN }

    suspend fun setNotifyWhenFriendWatchedSecond(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[SETTING_NOTIFY_WATCHED_SECOND] = enabled
        }
    }

    suspend fun setNotifyWhenFriendRecordedSecond(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[SETTING_NOTIFY_RECORDED_SECOND] = enabled
        }
    }

    suspend fun setAutoSave(enabled: Boolean) {
        // Persisted before the StateFlow changes, so observers never see a value not yet stored.
        keyValueStore.setBoolean("SECONDS_SAVE_SNAPSHOT", enabled)
        autoSaveEnabledState.value = enabled
    }

    suspend fun setShowHomeFab(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[SETTING_SHOW_HOME_FAB] = enabled
        }
    }

    suspend fun updateNotificationSettings(notificationSettings: SecondsNotificationSettings) {
        // A null field leaves that setting unchanged; added drives the recorded toggle and viewed
        // drives the watched one, as two separate edits.
        notificationSettings.added?.let { setNotifyWhenFriendRecordedSecond(it) }
        notificationSettings.viewed?.let { setNotifyWhenFriendWatchedSecond(it) }
    }

    suspend fun updateAlbumPrivacySetting(albumPrivacy: AlbumPrivacy) {
        dao.updateAlbumPrivacySetting(albumPrivacy)
    }
}
