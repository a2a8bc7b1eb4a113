/*
 * Wraps an optional summary string read from a JSON object.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummaryDTO(
    val summary: String?,
)
