/*
 * Stores the user-choice country delivery config in a Preferences DataStore as one JSON string and
 * reads it back as a domain model. On write, each map entry becomes a serializable DTO holding the
 * country code string and the raw delivery method values. On read, that list is decoded, method
 * strings are mapped back through DeliveryMethod.fromString, and the map keyed by country code is
 * rebuilt. Reads are a Flow over the store's data, and the getter takes only its first emission,
 * so each call returns the current snapshot.
 */
package co.prisator.datalayer.whatsappVerification.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.CountryDeliveryConfig
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.datalayer.whatsappVerification.data.models.WhatsAppCountryConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private const val WHATSAPP_COUNTRY_CONFIG_DATA_STORE_NAME = "whatsapp_country_config_datastore"

/**
 * The top-level delegate gives one DataStore instance for this file name; the secondary
 * constructor reaches it through this extension.
 */
val Context.whatsAppCountryConfigDataStore: DataStore<Preferences> by preferencesDataStore(
	name = WHATSAPP_COUNTRY_CONFIG_DATA_STORE_NAME,
)

class WhatsAppCountryConfigDataStore(private val dataStore: DataStore<Preferences>) {

    // In Kotlin, a secondary constructor must call the primary constructor or another secondary constructor
    // using this() before executing any other expressions in its body.
    constructor(context: Context) : this(context.whatsAppCountryConfigDataStore)

    // Suspends until the store yields its current preferences, so callers get null both when
    // nothing was saved and when decoding failed.
    suspend fun getWhatsAppCountryConfig(): WhatsAppCountryConfig? {
         return whatsAppCountryConfig.first()
    }

    suspend fun setWhatsAppCountryConfig(config: WhatsAppCountryConfig) {
        dataStore.edit { settings ->
            val dtos = config.userChoiceCountries.map { (countryCode, deliveryConfig) ->
                UserChoiceCountryDTO(
                    countryCode = countryCode.value,
                    deliveryMethods = deliveryConfig.availableMethods.map { it.rawValue }
                )
            }

            // The whole list is replaced on each save, so countries missing from the new config
            // are dropped rather than merged with older ones.
            settings[PREFERENCES_USER_CHOICE_COUNTRIES] = Json.encodeToString(dtos)
        }
    }

    suspend fun clearWhatsAppCountryConfig() {
        dataStore.edit { settings ->
            settings.remove(PREFERENCES_USER_CHOICE_COUNTRIES)
        }
    }

    // Emits null when nothing is stored or the stored JSON cannot be read
    private val whatsAppCountryConfig: Flow<WhatsAppCountryConfig?> = dataStore.data.map { pref ->
        try {
            pref[PREFERENCES_USER_CHOICE_COUNTRIES]?.let { jsonString ->
                val dtos = Json.decodeFromString<List<UserChoiceCountryDTO>>(jsonString)
                // associate keeps the last entry when a country code repeats; method strings for
                // which fromString returns null are dropped, so a country can come back with an
                // empty method set.
                val userChoiceCountries = dtos.associate { dto ->
                    val methods = dto.deliveryMethods.mapNotNull { methodString ->
                        DeliveryMethod.fromString(methodString)
                    }.toSet()
                    CountryCode(dto.countryCode) to CountryDeliveryConfig(
                        countryCode = CountryCode(dto.countryCode),
                        availableMethods = methods
                    )
                }
                WhatsAppCountryConfig(userChoiceCountries)
            }
        } catch (e: Exception) {
            null
        }
    }

    // This is the storage shape; renaming its fields makes previously saved JSON fail to decode,
    // which then reads as null.
    @Serializable
    data class UserChoiceCountryDTO(
        val countryCode: String,
        val deliveryMethods: List<String>,
    )

    private companion object {
        /**
         * The single key under which the full JSON list is kept; clearing it makes the next read
         * return null.
         */
        val PREFERENCES_USER_CHOICE_COUNTRIES =
            stringPreferencesKey("user_choice_countries_json")
    }
}
