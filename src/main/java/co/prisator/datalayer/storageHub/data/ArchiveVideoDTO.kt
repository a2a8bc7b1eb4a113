/*
 * Describes one archived video read from JSON: videoId and readToken are required, and the type
 * listing and thumbnail URL may be null.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveVideoDTO(
        @Json(name = "video_id")
        val videoId: String,
        @Json(name = "read_token")
        val readToken: String,
        @Json(name = "video_types")
        val videoTypes: ArchiveVideoTypesDTO?,
        @Json(name = "thumbnail_url")
        val thumbnailUrl: String?
)
