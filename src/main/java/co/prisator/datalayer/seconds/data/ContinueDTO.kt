/*
 * Paging bounds from JSON; newer_than is required, and a missing older_than becomes 0.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinueDTO(
    @Json(name = "older_than") val olderThan: Long = 0,
    @Json(name = "newer_than") val newerThan: Long
)
