/*
 * Keeps playback settings in two stores: the speed in SharedPreferences and the transcript mode in
 * a Preferences DataStore, each read as a Flow and written by its update method.
 */
package co.prisator.appFeatures.playback.data

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import co.prisator.appFeatures.playback.PlaybackConstants
import co.prisator.common.utils.setString
import co.prisator.common.utils.string
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlaybackAppFeaturesDataSource(
    private val dataStore: DataStore<Preferences>,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * This secondary constructor uses the Context's playback_store DataStore instead of taking one
     * directly.
     */
    constructor(context: Context, sharedPreferences: SharedPreferences) :
        this(context.playbackStore, sharedPreferences)

    val selectedSpeed: Flow<String?> = sharedPreferences.string(PlaybackConstants.LAST_SET_PLAYBACK_SPEED)

    fun updateSelectedSpeed(speed: String) {
        sharedPreferences.setString(PlaybackConstants.LAST_SET_PLAYBACK_SPEED, speed)
    }

    /**
     * Emits null until a mode has been written, and again after clear().
     */
    val selectedTranscriptMode: Flow<String?> = dataStore.data
        .map { preferences -> preferences[SELECTED_MODE_KEY] }

    suspend fun updateTranscriptSelectedMode(mode: String) {
        dataStore
            .edit { preferences ->
                preferences[SELECTED_MODE_KEY] = mode
            }
    }

    /**
     * Removes only the DataStore entries, so the transcript mode resets while the speed in
     * SharedPreferences stays.
     */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }
}
