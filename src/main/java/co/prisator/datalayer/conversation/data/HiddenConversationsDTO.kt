package co.prisator.datalayer.conversation.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Contains list of conversation IDs that are hidden for the current user.
 */
@JsonClass(generateAdapter = true)
data class HiddenConversationsDTO(
    @Json(name = "conversation_ids") val conversationIds: List<String>,
)
