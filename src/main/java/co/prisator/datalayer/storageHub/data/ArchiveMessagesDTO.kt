/*
 * Wraps the list of archive messages under the JSON key entries, defaulting to an empty list.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveMessagesDTO(
    @Json(name = "entries")
    val entries: List<ArchiveMessageDTO> = emptyList()
)
