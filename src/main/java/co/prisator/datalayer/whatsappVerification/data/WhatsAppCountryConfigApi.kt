/*
 * Declares the Retrofit endpoint that fetches per-country phone delivery configuration, returning
 * the raw Response so callers check status and body.
 */
package co.prisator.datalayer.whatsappVerification.data

import co.prisator.datalayer.whatsappVerification.data.dto.CountryPhoneConfigDTO
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit API interface for WhatsApp country-specific configuration.
 */
interface WhatsAppCountryConfigApi {
    @GET("bootstrap/countries/phone-configs")
    suspend fun getCountryPhoneConfigs(): Response<CountryPhoneConfigDTO>
}
