/*
 * Persists per-event "don't show again" flags and a welcome-screen flag in a Preferences
 * DataStore. Each MySecondsFuxEvent gets a boolean key built from its key string. Reads are flows
 * derived from dataStore.data where a missing key counts as false, and suspend setters write
 * through edit.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain.MySecondsFuxEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class SecondsFuxDataSource(private val dataStore: DataStore<Preferences>) {

    /**
     * Uses the delegate at the end of the file, so instances built from the same Context share the
     * one store named my_seconds_fux.
     */
    constructor(context: Context) : this(context.secondsFuxDataStore)

    /**
     * Events whose key strings are equal end up reading and writing the same preference.
     */
    private val fuxEventKeyMap = MySecondsFuxEvent.values().associateWith {
        booleanPreferencesKey(it.key)
    }

    /**
     * Emits a complete map, with every event defaulting to false, on every store change, including
     * changes to unrelated keys such as the welcome flag.
     */
    val isEventMarkedToNotShowMap: Flow<Map<MySecondsFuxEvent, Boolean>> =
        dataStore.data.map { preferences: Preferences ->
            fuxEventKeyMap.mapValues { (_, key) ->
                preferences[key] ?: false
            }
        }

    /**
     * Suspends until the store has loaded, then reads a single snapshot.
     */
    suspend fun isEventMarkedToNotShow(event: MySecondsFuxEvent) =
        isEventMarkedToNotShowMap.first()[event] ?: false

    /**
     * Can repeat an unchanged value whenever any other key in the store changes.
     */
    fun getIsEventMarkedToNotShowFlow(event: MySecondsFuxEvent) =
        isEventMarkedToNotShowMap.map { it[event] ?: false }

    suspend fun markToNotShow(event: MySecondsFuxEvent) {
        dataStore.edit { preferences ->
            val key = fuxEventKeyMap[event] ?: return@edit
            preferences[key] = true
        }
    }

    // Not an event, but stored with the same boolean-key mechanism
    private val WELCOME_SCREEN_SEEN = booleanPreferencesKey("WELCOME_SCREEN_SEEN")

    val welcomeScreenSeen: Flow<Boolean>
        get() = dataStore.data.map { preferences: Preferences ->
            preferences[WELCOME_SCREEN_SEEN] ?: false
        }

    suspend fun setWelcomeScreenSeen() {
        dataStore.edit { it[WELCOME_SCREEN_SEEN] = true }
    }

    private val ignoreChecksKey = booleanPreferencesKey("ignore_checks")

    // Always reports false in this build, regardless of the stored value
    suspend fun testIgnoreChecks(): Boolean = false

    suspend fun setTestIgnoreChecks(ignore: Boolean) {
        dataStore.edit { it[ignoreChecksKey] = ignore }
    }

    /**
     * Removes every key in this store, so every flag, including the welcome flag, reads false
     * afterwards.
     */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }
}

val Context.secondsFuxDataStore: DataStore<Preferences> by preferencesDataStore(name = "my_seconds_fux")
