/*
 * Moshi-mapped body of the highlighted conversations response, reading the
 * "highlighted_conversations" JSON array into ConversationHighlightDTO items.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationsHighlightsApiResponseDTO(
    @Json(name = "highlighted_conversations")
    val conversationsHighlights: List<ConversationHighlightDTO>
)
