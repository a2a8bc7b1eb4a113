/*
 * Wraps the optional mp4 entry of a video's type listing, keyed "mp4" in JSON.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveVideoTypesDTO(
        @Json(name = "mp4")
        val mp4: ArchiveVideoTypesMp4DTO?
)
