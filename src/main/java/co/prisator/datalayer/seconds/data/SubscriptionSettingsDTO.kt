/*
 * Holds per-subscription hidden, muted and viewed state read from JSON; every field is optional
 * and defaults to null.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionSettingsDTO(
    @Json(name = "hidden") val hidden: Boolean? = null,
    @Json(name = "muted") val muted: Boolean? = null,
    @Json(name = "viewed") val viewed: Long? = null,
    @Json(name = "viewed_at") val viewedAt: Long? = null
)
