/*
 * Holds the response to posting an invite: a conversation id, the nested invites, and created and
 * modified timestamps as Long values.
 */
package co.prisator.invites.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostInviteResponseDTO(
    @Json(name = "conversation_id")
    val conversationXid: String,

    @Json(name = "invites")
    val invites: InvitesDTO,

    @Json(name = "created_at")
    val createdAt: Long,

    @Json(name = "modified_at")
    val modifiedAt: Long
)
