/*
 * Stores the rating-prompt state in a Preferences DataStore: how many polos were sent, how many
 * prompts were shown, when the last prompt was shown, and whether the rating was completed. Reads
 * are Flows that emit again on each store change. Writes are suspend edits that run as atomic
 * read-modify-write transactions. Two reads fall back to the legacy KeyValueStore while the
 * DataStore holds no value.
 */
package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import co.prisator.hbmx.KeyValueStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * Top level DataStore for the rating prompt.
 */
val Context.ratingPromptDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "rating_prompt",
)

class RatingPromptDataSource(
        private val dataStore: DataStore<Preferences>,
        // Legacy store read as a fallback when the data store has no value yet
        private val keyValueStore: KeyValueStore = co.prisator.datalayer.common.Preferences.getInstance()
) {

    // This constructor uses the Context-scoped store from the delegate above, so every instance
    // built from a context shares one file.
    constructor(context: Context) : this(context.ratingPromptDataStore)

    // Data store keys
    private val POLOS_SENT_COUNT = intPreferencesKey("POLOS_SENT_COUNT")
    private val PROMPTS_SHOW_COUNT = intPreferencesKey("PROMPTS_SHOW_COUNT")
    private val RATING_COMPLETE = booleanPreferencesKey("RATING_COMPLETE")
    private val LAST_PROMPT_SHOWN_AT = longPreferencesKey("LAST_PROMPT_SHOWN_AT")

    fun ratingHasBeenCompleted(): Flow<Boolean> =
            dataStore.data.map { it[RATING_COMPLETE] ?: keyValueStore.getBoolean(RATING_COMPLETE.name, false) }

    suspend fun setRatingComplete() {
        dataStore.edit {
            it[RATING_COMPLETE] = true
        }
    }

    fun getPromptsShowCount(): Flow<Int> =
            dataStore.data.map { it[PROMPTS_SHOW_COUNT] ?: 0 }

    suspend fun incrementPromptsShowCount() {
        dataStore.edit {
            val count = it[PROMPTS_SHOW_COUNT] ?: 0
            it[PROMPTS_SHOW_COUNT] = count + 1
        }
    }

    fun getLastPromptShownAt(): Flow<Long?> =
            dataStore.data.map { it[LAST_PROMPT_SHOWN_AT] }

    suspend fun setLastPromptShownAt(epochSecond: Long) {
        dataStore.edit {
            it[LAST_PROMPT_SHOWN_AT] = epochSecond
        }
    }

    fun getPolosSentCount(): Flow<Int> =
            dataStore.data.map { it[POLOS_SENT_COUNT] ?: keyValueStore.getInteger("RATING_VIDEO_COUNT", 0) }

    suspend fun incrementPolosSent() {
        dataStore.edit {
            // Seeding from the legacy count keeps the total continuous: a legacy count of 4 with
            // no DataStore value makes the first increment store 5.
            val count = it[POLOS_SENT_COUNT] ?: keyValueStore.getInteger("RATING_VIDEO_COUNT", 0)
            it[POLOS_SENT_COUNT] = count + 1
        }
    }

    suspend fun clear() {
        dataStore.edit {
            // This removes every key, after which both fallback reads return legacy values again.
            it.clear()
        }
    }
}
