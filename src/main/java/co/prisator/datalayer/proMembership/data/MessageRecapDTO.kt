package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The recap summary of a single message.
 */
@JsonClass(generateAdapter = true)
data class MessageRecapDTO(

    @Json(name = "message_id")
    val messageId: String,

    @Json(name = "summary")
    val summary: String
)
