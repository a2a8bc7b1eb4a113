/*
 * Response holding seconds, a paging cursor and deleted strings; only continue is required, so
 * missing lists become empty and missing viewed values become 0.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestSubscriptionInfoDTO(
    @Json(name = "seconds")
    val seconds: List<SecondDTO> = emptyList(),
    @Json(name = "continue")
    val continueValue: ContinueDTO,
    @Json(name = "viewed")
    val viewed: Long = 0,
    @Json(name = "viewed_at")
    val viewedAt: Long = 0,
    @Json(name = "deleted")
    val deleted: List<String> = emptyList()
)
