package co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Delegate yields one shared instance per process; two DataStores on one file name throw.
 */
val Context.secondsFuxDataStore: DataStore<Preferences> by preferencesDataStore(name = "my_seconds_fux")
