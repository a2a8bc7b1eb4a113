/*
 * Moshi-generated JSON model of one second; second_id and added are required, while digest and
 * video become null when absent.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondDTO(
    @Json(name = "second_id") val secondXid: String,
    @Json(name = "added") val added: Long,
    @Json(name = "digest") val digest: String? = null,
    @Json(name = "video") val video: SecondVideoDTO? = null,
)
