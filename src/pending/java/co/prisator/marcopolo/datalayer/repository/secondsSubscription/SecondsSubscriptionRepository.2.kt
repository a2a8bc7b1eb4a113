package co.prisator.marcopolo.datalayer.repository.secondsSubscription

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * preferencesDataStore must be declared once at top level. Creating two DataStores for the same
 * name in one process is an error.
 */
val Context.subscriptionPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "subscription_user_info")
