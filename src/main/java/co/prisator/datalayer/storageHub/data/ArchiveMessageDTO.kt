/*
 * Declares the Moshi-mapped form of one archived message, where each @Json annotation gives the
 * wire key for its property.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys for parameters with defaults may be missing, and absent nullable keys read as null;
 * messageId and createdAt have no default and are not nullable, so both must appear.
 */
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
    @Json(name = "vidhd") val vidHd: Boolean = false,
    @Json(name = "message_label") val messageLabel: String? = null,
    @Json(name = "message_label_color") val messageLabelColor: String? = null
)
