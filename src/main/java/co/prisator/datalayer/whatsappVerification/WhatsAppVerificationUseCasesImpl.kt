/*
 * Looks up a country's delivery settings in the repository's configuration. When there is no match
 * or the read fails, it falls back to a WhatsApp-only default.
 */
package co.prisator.datalayer.whatsappVerification

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.CountryDeliveryConfig
import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.datalayer.whatsappVerification.domain.WhatsAppCountryConfigRepository

class WhatsAppVerificationUseCasesImpl(
    private val repository: WhatsAppCountryConfigRepository
) : WhatsAppVerificationUseCases, LogProducer {

    override suspend fun getDeliveryConfig(countryISO: CountryCode): CountryDeliveryConfig {
        // Built before the lookup so that the missing-entry path and the error path return the
        // same value.
        val default = CountryDeliveryConfig(
            countryCode = countryISO,
            availableMethods = setOf(DeliveryMethod.WHATSAPP),
        )

        return try {
            // A null anywhere in the chain (no config, no userChoiceCountries, or no entry for
            // countryISO) yields the default.
            repository.getWhatsAppCountryConfig()?.userChoiceCountries?.get(countryISO) ?: default
        } catch (e: Exception) {
            log.error("Error getting delivery config for country $countryISO: ${e.message}")
            default
        }
    }
}
