/*
 * Declares one suspend call that gives the delivery configuration for a country code.
 */
package co.prisator.datalayer.whatsappVerification

import co.prisator.datalayer.whatsappVerification.data.models.CountryCode
import co.prisator.datalayer.whatsappVerification.data.models.CountryDeliveryConfig

interface WhatsAppVerificationUseCases {
    suspend fun getDeliveryConfig(countryISO: CountryCode): CountryDeliveryConfig
}
