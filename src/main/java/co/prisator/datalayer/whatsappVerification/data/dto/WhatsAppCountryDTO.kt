/*
 * A WhatsApp-required country entry: country code, numeric phone code and country name, each a
 * required JSON field.
 */
package co.prisator.datalayer.whatsappVerification.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhatsAppCountryDTO(
    @Json(name = "country_code")
    val countryCode: String,
    @Json(name = "phone_code")
    val phoneCode: Int,
    @Json(name = "country_name")
    val countryName: String,
)
