/*
 * Declares the one preferences DataStore for pro membership data, reachable from any Context by a
 * delegate.
 */
@file:JvmName("ProMembershipDataStoreKt")

package co.prisator.datalayer.proMembership.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

const val PRO_MEMBERSHIP_DATA_STORE_NAME = "pro_membership_datastore"

/**
 * The delegate yields a single instance for this file name; a second DataStore over the same file
 * would conflict.
 */
val Context.proMembershipDataStore: DataStore<Preferences> by preferencesDataStore(
    name = PRO_MEMBERSHIP_DATA_STORE_NAME
)
