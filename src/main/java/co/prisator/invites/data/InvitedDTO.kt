package co.prisator.invites.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Describes an invited user and their registration state. */
@JsonClass(generateAdapter = true)
data class InvitedDTO(@Json(name = "user_id") val userXid: String,
                      @Json(name = "phone") val phone: String,
                      @Json(name = "external_id") val externalId: String,
                      @Json(name = "is_registered") val isRegistered: Boolean,
                      @Json(name = "was_ever_registered") val wasEverRegistered: Boolean)
