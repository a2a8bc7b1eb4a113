/*
 * Stores and reads any serializable value in DataStore preferences as a JSON string under a string
 * key.
 */
package co.prisator.datalayer.extensions

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

inline fun <reified T> MutablePreferences.putSerializable(key: Preferences.Key<String>, value: T) =
    set(key, Json.encodeToString(value))

inline fun <reified T> Preferences.getSerializable(key: Preferences.Key<String>): T? {
    return try {
        this[key]?.let {
            Json.decodeFromString(Json.serializersModule.serializer<T>(), it)
        }
    } catch (e: Throwable) {
        null
    }
}
