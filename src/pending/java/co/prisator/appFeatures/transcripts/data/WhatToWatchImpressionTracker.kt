package co.prisator.appFeatures.transcripts.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * Counted in days, matching the epoch-day expiration key.
 */
private const val DAYS_TO_RESET_FREE_IMPRESSION: Long = 1

/**
 * Key strings are persisted, so changing one drops the stored expiration or exhibition id.
 */
private val EXPIRATION_DATE_EPOCH_DAY_KEY = longPreferencesKey("wtw_did_appear_interval_end")
private val ALLOWED_FREE_TRIAL_EXHIBITION_ID_KEY = intPreferencesKey("wtw-allowed-free-trial-exhibition")

internal val Context.whatToWatchImpressionTrackerDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "wtwImpressionTrackerDataStore",
)
