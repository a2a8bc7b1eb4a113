/*
 * Holds one nullable URL string, read from and written to the JSON key "video_url".
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveVideoTypesMp4DTO(
    @Json(name = "video_url")
    val videoUrl: String?
)
