/*
 * Holds an archived video's formats; only MP4 is mapped, and it may be null.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveVideoTypesDTO(
    @Json(name = "mp4")
    val mp4: ArchiveVideoTypesMp4DTO?
)
