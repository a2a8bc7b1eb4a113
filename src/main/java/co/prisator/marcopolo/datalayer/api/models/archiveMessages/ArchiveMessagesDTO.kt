/*
 * Moshi wrapper holding archived messages listed under the entries key.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveMessagesDTO(
    @Json(name = "entries") val entries: List<ArchiveMessageDTO> = emptyList()
)
