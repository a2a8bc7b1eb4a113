package co.prisator.appFeatures.transcripts.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * These key names are stored on disk, so renaming one drops its saved value.
 */
private val INTERVAL_START_KEY = longPreferencesKey("transcript_did_appear_interval_start")
private val INTERVAL_END_KEY = longPreferencesKey("transcript_did_appear_interval_end")
private val MESSAGES_KEY = stringSetPreferencesKey("transcript-did-appear-messages")

/**
 * The delegate keeps one instance, and DataStore rejects two active instances on one file.
 */
internal val Context.transcriptImpressionTrackerDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "transcriptImpressionTrackerDataStore",
)
