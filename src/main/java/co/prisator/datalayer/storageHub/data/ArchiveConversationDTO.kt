/*
 * Declares the archive conversation payload for Moshi's generated adapter, three string constants,
 * and an extension property that picks the earliest-created message.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a missing key falls back to the default shown. For
 * userRequestedThaw, a missing key gives false, while an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class ArchiveConversationDTO(
    @Json(name = "conversation_id")
    val conversationId: String,

    @Json(name = "group")
    val group: Boolean = false,

    @Json(name = "messages")
    val messages: ArchiveMessagesDTO?,

    @Json(name = "client_archive_view_state")
    val clientArchiveViewState: ArchiveViewState?,

    @Json(name = "can_freeze")
    val canFreeze: Boolean = false,

    @Json(name = "user_requested_thaw")
    val userRequestedThaw: Boolean? = false,

    @Json(name = "was_archived")
    val wasArchived: Boolean = false,

    @Json(name = "previous")
    val previous: Long?,

    @Json(name = "archive_mark")
    val archiveMark: Long?,

    @Json(name = "glacier_mark")
    val glacierMark: Long?,

    @Json(name = "trash_mark")
    val trashMark: Long?,

    @Json(name = "trash_archive_mark")
    val trashArchiveMark: Long?,

    @Json(name = "removed_mark")
    val removedMark: Long?,

    @Json(name = "unrecoverable_mark")
    val unrecoverableMark: Long?,

    @Json(name = "trash_count")
    val trashCount: Int?,

    @Json(name = "archive_count")
    val archiveCount: Int?
)

const val REQUESTED_JSON_VALUE = "REQUESTED"
const val PLAYABLE_JSON_VALUE = "PLAYABLE"
const val DELAY_REQUIRED_JSON_VALUE = "DELAY_REQUIRED"

/**
 * The fold treats a null accumulator as Long.MAX_VALUE, so the first entry wins unless it has that
 * exact value. The strict < keeps the earlier of equal times, so createdAt 30, 10, 10 returns the
 * second entry. When messages is null or has no entries, the result is null.
 */
val ArchiveConversationDTO.oldestMessage: ArchiveMessageDTO?
    get() = messages?.entries.orEmpty().fold(null) { acc: ArchiveMessageDTO?, m ->
        if (m.createdAt < (acc?.createdAt ?: Long.MAX_VALUE)) m else acc
    }
