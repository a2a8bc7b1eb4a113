package co.prisator.datalayer.whatsappVerification.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val WHATSAPP_COUNTRY_CONFIG_DATA_STORE_NAME = "whatsapp_country_config_datastore"

/**
 * The delegate creates one DataStore per file name; renaming the constant makes reads start from a
 * new, empty file.
 */
val Context.whatsAppCountryConfigDataStore: DataStore<Preferences> by preferencesDataStore(
	name = WHATSAPP_COUNTRY_CONFIG_DATA_STORE_NAME,
)
