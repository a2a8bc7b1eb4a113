/*
 * Moshi-generated model for message statistics, mapping snake_case JSON fields to a count and the
 * first and last message times.
 */
package co.prisator.marcopolo.datalayer.api.models.storageHub

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorageHubMessageStatsDTO(
    @Json(name = "message_count")
    val messageCount: Int,
    @Json(name = "first_message_at")
    val firstMessageAt: Long,
    @Json(name = "last_message_at")
    val lastMessageAt: Long
)
