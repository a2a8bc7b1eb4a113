/*
 * Describes an SMS invite: the invited contact, one message, a list of messages, a url and the
 * invite id, all of them non-nullable.
 */
package co.prisator.invites.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsDTO(
    @Json(name = "invited")
    val invited: InvitedDTO,

    @Json(name = "message")
    val message: String,

    @Json(name = "messages")
    val messages: List<String>,

    @Json(name = "url")
    val url: String,

    @Json(name = "invite_id")
    val inviteId: String
)
