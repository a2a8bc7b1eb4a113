/*
 * Defines the DataStore key and the Context-scoped store that hold the transcript mode.
 */
@file:JvmName("PlaybackAppFeaturesDataSourceKt")

package co.prisator.appFeatures.playback.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

internal val SELECTED_MODE_KEY = stringPreferencesKey("selected_mode")

/**
 * The delegate yields a single DataStore per process for this file name.
 */
val Context.playbackStore: DataStore<Preferences> by preferencesDataStore(name = "playback_store")
