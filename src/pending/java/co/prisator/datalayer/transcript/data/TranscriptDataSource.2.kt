package co.prisator.datalayer.transcript.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

// Preference key to store enroll date
private val ENROLL_DATE_KEY = longPreferencesKey("ENROLL_DATE_KEY")

/**
 * The delegate keeps one DataStore per process for this file name; two active instances on one
 * file throw.
 */
val Context.transcriptStore: DataStore<Preferences> by preferencesDataStore(
    name = "transcript_store"
)
