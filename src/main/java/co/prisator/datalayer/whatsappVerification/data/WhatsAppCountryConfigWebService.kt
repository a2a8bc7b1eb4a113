/*
 * Wraps the Retrofit call so that every outcome becomes a Result: a non-2xx status fails with
 * HttpException, a missing body fails with IllegalStateException, and network or parsing
 * exceptions are caught by runCatching.
 */
package co.prisator.datalayer.whatsappVerification.data

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.whatsappVerification.data.dto.CountryPhoneConfigDTO
import retrofit2.HttpException

class WhatsAppCountryConfigWebService(
        private val api: WhatsAppCountryConfigApi,
) : LogProducer {

    /**
     * Fetch WhatsApp country configuration from the API.
     *
     * Returns Result<CountryPhoneConfigDTO> for using Kotlin Result pattern.
     */
    suspend fun getCountryPhoneConfigs(): Result<CountryPhoneConfigDTO> {
        return runCatching {
            val response = api.getCountryPhoneConfigs()
            if (!response.isSuccessful) throw HttpException(response)

            response.body() ?: throw IllegalStateException("Expected result in body but it was null")
        }
    }
}
