/*
 * Wraps the SMS invite details under the JSON key sms.
 */
package co.prisator.invites.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitesDTO(
    @Json(name = "sms")
    val sms: SmsDTO
)
