/*
 * Holds an optional archive view state, read from the JSON key client_archive_view_state.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveThawDTO(
    @Json(name = "client_archive_view_state")
    val clientArchiveViewState: ArchiveViewState?
)
