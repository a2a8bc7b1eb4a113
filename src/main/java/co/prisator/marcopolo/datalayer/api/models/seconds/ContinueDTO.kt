/*
 * Paging cursor: newer_than must be present, while a missing older_than is read as 0.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinueDTO(
    @Json(name = "older_than")
    val olderThan: Long = 0,
    @Json(name = "newer_than")
    val newerThan: Long
)
