/*
 * Moshi model of one archived message, carrying optional video, creator, text or image content,
 * plus creation time and feature flags.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveMessageDTO(
    @Json(name = "message_id") val messageId: String,

    @Json(name = "video") val video: ArchiveVideoDTO?,
    @Json(name = "creator") val creator: ArchiveUserDTO?,
    @Json(name = "text") val text: String?,
    @Json(name = "text_bg") val textBg: Int?,
    @Json(name = "image_id") val imageId: String?,

    @Json(name = "event") val event: String?,
    @Json(name = "created_at") val createdAt: Long,

    @Json(name = "deleted") val deleted: Boolean = false,
    @Json(name = "vidimg") val vidImg: Boolean = false,
    @Json(name = "audonly") val audOnly: Boolean = false,
    @Json(name = "vidhd") val vidHd: Boolean = false
)
