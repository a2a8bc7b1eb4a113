/*
 * Supplies the WhatsApp country delivery config from three sources: the network, the DataStore
 * cache and a JSON file bundled as a raw resource. Plain reads try the cache first and fall back
 * to the bundled file, while updates try the web service, then the cache, then the bundled file.
 * Network and bundled DTOs go through one converter that drops invalid countries. Each successful
 * network or bundled load is written to the DataStore so later reads hit the cache.
 */
package co.prisator.datalayer.whatsappVerification.data

import android.content.res.Resources
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.R
import co.prisator.datalayer.whatsappVerification.data.dto.CountryPhoneConfigDTO
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.CountryDeliveryConfig
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.datalayer.whatsappVerification.data.models.WhatsAppCountryConfig
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhatsAppCountryConfigRepositoryImpl(
        private val resources: Resources,
        private val webService: WhatsAppCountryConfigWebService,
        private val dataStore: WhatsAppCountryConfigDataStore,
) : WhatsAppCountryConfigRepository, LogProducer {

    private val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

    /**
     * Built once and reused for each bundled-file parse; KotlinJsonAdapterFactory lets Moshi
     * construct the Kotlin DTO by reflection.
     */
    private val countryConfigAdapter = moshi.adapter(CountryPhoneConfigDTO::class.java)

    /**
     * Returns null only when the cache is empty or unreadable and the bundled file also fails to
     * load or parse.
     */
    override suspend fun getWhatsAppCountryConfig(): WhatsAppCountryConfig? =
            withContext(Dispatchers.IO) {
                // Try to get cached config first
                dataStore.getWhatsAppCountryConfig() ?: loadBundledConfiguration()?.also { config ->
                    dataStore.setWhatsAppCountryConfig(config)
                }
            }

    /**
     * onSuccess is inline, so the return inside it leaves this function and skips both fallbacks
     * below; on failure the error is only logged and control falls through to the cache and then
     * the bundled file.
     */
    override suspend fun updateWhatsAppCountryConfig(): Result<WhatsAppCountryConfig> {
        // Fetch fresh config from API
        webService.getCountryPhoneConfigs()
                .onSuccess { dto ->
                    if (dto == null) {
                        log.error("API returned null country config")
                        return Result.failure(Exception("API returned null country config"))
                    }
                    val config = convertToDomainModel(dto)
                    // Cache the fresh config
                    dataStore.setWhatsAppCountryConfig(config)
                    return Result.success(config)
                }
                .onFailure { exception ->
                    log.error("Failed to fetch country config from API: ${exception.message}")
                }

        // API failed - try to return existing cache (could be stale)
        dataStore.getWhatsAppCountryConfig()?.let {
            // A stale cached copy is reported as success, so callers cannot tell it apart from a
            // fresh fetch.
            return Result.success(it)
        }

        // No cache, use bundled fallback (LAST RESORT ONLY)
        return loadBundledConfiguration()?.let { config ->
            dataStore.setWhatsAppCountryConfig(config)
            Result.success(config)
        } ?: Result.failure(Exception("Failed to load any WhatsApp country config"))
    }

    override suspend fun clearCache() {
        dataStore.clearWhatsAppCountryConfig()
    }

    /**
     * Convert DTO to domain model.
     */
    private fun convertToDomainModel(dto: CountryPhoneConfigDTO): WhatsAppCountryConfig {
        // A missing country list yields an empty map instead of a failure, so a config with no
        // countries still counts as a valid result.
        val countryConfigMap = dto.userChoiceCountries
                ?.mapNotNull { countryDTO ->
                    if (countryDTO.countryCode.isBlank() || !countryDTO.countryCode.all { it.isUpperCase() || it.isDigit() }) {
                        return@mapNotNull null
                    }

                    val allowedMethods = countryDTO.allowedDeliveryMethods
                            .mapNotNull { DeliveryMethod.fromString(it) }
                            .toSet()

                    // A country whose methods are all unrecognised is dropped entirely, unlike the
                    // DataStore read path, which keeps empty method sets.
                    if (allowedMethods.isEmpty()) {
                        return@mapNotNull null
                    }

                    // toMap below keeps the last pair when the same code appears more than once.
                    CountryCode(countryDTO.countryCode) to CountryDeliveryConfig(
                            countryCode = CountryCode(countryDTO.countryCode),
                            availableMethods = allowedMethods,
                    )
                }
                ?.toMap()
                ?: emptyMap()

        return WhatsAppCountryConfig(countryConfigMap)
    }

    /**
     * Load bundled fallback configuration from raw resource.
     *
     * ⚠️ LAST RESORT ONLY: This is the configuration bundled with the app.
     * Only used when no cached config exists.
     *
     * Data flow priority:
     * 1. API fetch (fresh)
     * 2. DataStore cache (can be stale, last API response)
     * 3. Bundled fallback
     */
    private suspend fun loadBundledConfiguration(): WhatsAppCountryConfig? =
            withContext(Dispatchers.IO) {
                try {
                    val inputStream = resources.openRawResource(R.raw.countries_phone_configs_fallback)
                    // use closes the reader, and with it the raw resource stream, even if readText
                    // throws.
                    val json = InputStreamReader(inputStream).use { it.readText() }

                    // fromJson returns null only for a JSON null literal; malformed input throws
                    // and ends up in the catch below.
                    val dto = countryConfigAdapter.fromJson(json)
                    if (dto == null) {
                        log.error("Failed to parse fallback JSON")
                        return@withContext null
                    }

                    // Caching here means a successful bundled load reaches the DataStore even when
                    // the caller does not save it itself.
                    val config = convertToDomainModel(dto)
                    // Save bundled fallback to DataStore for future use
                    dataStore.setWhatsAppCountryConfig(config)
                    config
                } catch (e: Exception) {
                    log.error("Failed to load fallback country config: ${e.message}")
                    null
                }
            }
}
