/*
 * Holds the MP4 video URL, which is null when the JSON omits it.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveVideoTypesMp4DTO(
    @Json(name = "video_url")
    val videoUrl: String?
)
