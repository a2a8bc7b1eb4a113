/*
 * Declares the Context-level Preferences DataStore that AiRecapDataStore's Context constructor
 * uses, with AI_RECAP_DATA_STORE_NAME as its file name.
 */
@file:JvmName("AiRecapDataStoreKt")

package co.prisator.datalayer.proMembership.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

const val AI_RECAP_DATA_STORE_NAME = "ai_recap_datastore"

val Context.aiRecapDataStore: DataStore<Preferences> by preferencesDataStore(name = AI_RECAP_DATA_STORE_NAME)
