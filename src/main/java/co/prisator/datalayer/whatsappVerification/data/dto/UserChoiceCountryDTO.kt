/*
 * One selectable country: its numeric dialing code, its country code string and the names of its
 * allowed delivery methods, all required.
 */
package co.prisator.datalayer.whatsappVerification.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserChoiceCountryDTO(
    @Json(name = "phone_code")
    val phoneCode: Int,
    @Json(name = "country_code")
    val countryCode: String,
    @Json(name = "allowed_delivery_methods")
    val allowedDeliveryMethods: List<String>,
)
