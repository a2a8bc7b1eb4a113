/*
 * Maps country codes to their delivery configurations, keyed by the wrapped CountryCode type.
 */
package co.prisator.datalayer.whatsappVerification.data.models

data class WhatsAppCountryConfig(
    val userChoiceCountries: Map<CountryCode, CountryDeliveryConfig>,
)
