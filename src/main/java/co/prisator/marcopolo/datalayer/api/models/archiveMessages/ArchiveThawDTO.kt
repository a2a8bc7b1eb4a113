/*
 * Moshi model carrying an optional archive view state, which is null when the field is missing.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveThawDTO(
    @Json(name = "client_archive_view_state") val clientArchiveViewState: ArchiveViewState?
)
