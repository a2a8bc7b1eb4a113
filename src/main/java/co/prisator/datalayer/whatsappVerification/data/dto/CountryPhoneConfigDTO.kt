/*
 * Holds the parsed phone-country configuration: a required list under
 * "whatsapp_required_countries" and an optional "countries" list that defaults to null.
 */
package co.prisator.datalayer.whatsappVerification.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryPhoneConfigDTO(
    @Json(name = "whatsapp_required_countries")
    val whatsappRequiredCountries: List<WhatsAppCountryDTO>,
    @Json(name = "countries")
    val userChoiceCountries: List<UserChoiceCountryDTO>? = null,
)
