/*
 * Request payload that lists the message ids to recap, written to JSON as message_ids.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiRecapRequestBody(
    @Json(name = "message_ids") val messageIds: List<String>,
)
