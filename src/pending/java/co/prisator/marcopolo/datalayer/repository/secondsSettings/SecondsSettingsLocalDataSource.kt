package co.prisator.marcopolo.datalayer.repository.secondsSettings

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The top-level delegate gives one shared DataStore for this file name.
 */
val Context.secondsSettingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "seconds_settings")
