/*
 * Subscription settings read by Moshi's generated adapter; every field defaults to null, so a key
 * missing from the JSON decodes as null.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionSettingsDTO(
    @Json(name = "hidden")
    val hidden: Boolean? = null,
    @Json(name = "muted")
    val muted: Boolean? = null,
    @Json(name = "viewed")
    val viewed: Long? = null,
    @Json(name = "viewed_at")
    val viewedAt: Long? = null
)
