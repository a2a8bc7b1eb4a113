/*
 * Wire model of a conversation's AI recap, which maps the snake_case JSON keys to properties
 * through Moshi annotations.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationAIRecapDTO(
    @Json(name = "recap_id") val recapXid: String,
    @Json(name = "message_count") val messageCount: Int,
    @Json(name = "catchup_summary_points") val catchupSummaryPoints: List<MessageRecapDTO>,
    @Json(name = "created_at") val createdAt: Long,
) {
    companion object {
        /**
         * Builds a placeholder recap with an empty id, a count of zero, no summary points and a
         * createdAt of 0.
         */
        fun empty(): ConversationAIRecapDTO {
            return ConversationAIRecapDTO(
                recapXid = "",
                messageCount = 0,
                catchupSummaryPoints = emptyList(),
                createdAt = 0,
            )
        }
    }
}
