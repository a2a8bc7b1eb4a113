/*
 * Request body that a Moshi-generated adapter serializes with snake_case names; force and method
 * fall back to their defaults when omitted.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummaryRequestDTO(
    @Json(name = "sender_name")
    val senderName: String,

    @Json(name = "conversation_id")
    val conversationXid: String,

    @Json(name = "archive_mark")
    val archiveMark: Long?,

    val force: Boolean = true,

    val method: String = "chatgpt",
)
