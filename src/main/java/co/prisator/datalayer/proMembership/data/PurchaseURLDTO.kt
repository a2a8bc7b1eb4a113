package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Response body for Pro purchase URL */
@JsonClass(generateAdapter = true)
data class PurchaseURLDTO(
    @Json(name = "redirect_url") val redirectUrl: String,
)
