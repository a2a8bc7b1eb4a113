/*
 * Moshi model of one archived video as the API returns it, read from snake_case JSON names.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON missing videoId or readToken; the other two fields accept
 * null.
 */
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
