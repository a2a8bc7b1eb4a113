/*
 * Stores the moment the user enrolled as epoch milliseconds under one key in the transcript_store
 * preferences DataStore. The enrollInstant flow re-emits on every store change and gives null when
 * the key is absent. The update and clear calls write or remove that key.
 */
package co.prisator.datalayer.transcript.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class TranscriptDataSource(
  private val dataStore: DataStore<Preferences>,
  private val clock: Clock,
) {

  constructor(
    context: Context,
    clock: Clock,
  ): this(context.transcriptStore, clock)

  val enrollInstant: Flow<Instant?> = dataStore.data.map { prefs ->
    prefs[ENROLL_DATE_KEY]?.let { Instant.ofEpochMilli(it) }
  }

  suspend fun updateEnrollInstant() {
    dataStore.edit {
      // Reading the time from the injected clock keeps the stored value controllable, for example
      // in tests.
      it[ENROLL_DATE_KEY] = Instant.now(clock).toEpochMilli()
    }
  }

  suspend fun clearEnrollInstant() {
    dataStore.edit {
      it.remove(ENROLL_DATE_KEY)
    }
  }
}

// Preference key to store enroll date
private val ENROLL_DATE_KEY = longPreferencesKey("ENROLL_DATE_KEY")

/**
 * The delegate creates this store once per process, so the same file name must not be opened by
 * another DataStore.
 */
val Context.transcriptStore: DataStore<Preferences> by preferencesDataStore(
    name = "transcript_store"
)
