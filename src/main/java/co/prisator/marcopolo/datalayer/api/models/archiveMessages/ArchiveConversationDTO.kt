/*
 * Moshi-generated model of one conversation's archive state, mapping the server's snake_case keys
 * to Kotlin names. A property with a default takes it only when its key is absent. A missing
 * user_requested_thaw therefore becomes false, while an explicit null stays null.
 *
 * Defines archive status JSON strings and finds a conversation's oldest message by createdAt.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * conversation_id has no default and cannot be null, so it must be present. A JSON null for group,
 * can_freeze or was_archived fails parsing, because those properties cannot be null, unlike the
 * marks and counts.
 */
@JsonClass(generateAdapter = true)
data class ArchiveConversationDTO(
    @Json(name = "conversation_id")val conversationId: String,
    @Json(name = "group") val group: Boolean = false,
    @Json(name = "messages") val messages: ArchiveMessagesDTO?,
    @Json(name = "client_archive_view_state") val clientArchiveViewState: ArchiveViewState?,
    @Json(name = "can_freeze") val canFreeze: Boolean = false,
    @Json(name = "user_requested_thaw") val userRequestedThaw: Boolean? = false,
    @Json(name = "was_archived") val wasArchived: Boolean = false,
    @Json(name = "previous") val previous: Long?,
    @Json(name = "archive_mark") val archiveMark: Long?,
    @Json(name = "glacier_mark") val glacierMark: Long?,
    @Json(name = "trash_mark") val trashMark: Long?,
    @Json(name = "trash_archive_mark") val trashArchiveMark: Long?,
    @Json(name = "removed_mark") val removedMark: Long?,
    @Json(name = "unrecoverable_mark") val unrecoverableMark: Long?,
    @Json(name = "trash_count") val trashCount: Int?,
    @Json(name = "archive_count") val archiveCount: Int?
)

const val REQUESTED_JSON_VALUE = "REQUESTED"
const val DELAY_REQUIRED_JSON_VALUE = "DELAY_REQUIRED"
const val PLAYABLE_JSON_VALUE = "PLAYABLE"

val ArchiveConversationDTO.oldestMessage: ArchiveMessageDTO?
    get() {
        // Yields null when messages is null or empty; on ties the earlier entry wins, because only
        // a strictly smaller createdAt replaces it.
        return messages?.entries?.fold(null) { latest: ArchiveMessageDTO?, next: ArchiveMessageDTO ->
            if(next.createdAt < (latest?.createdAt ?: Long.MAX_VALUE)) {
                next
            } else {
                latest
            }
        }
    }
