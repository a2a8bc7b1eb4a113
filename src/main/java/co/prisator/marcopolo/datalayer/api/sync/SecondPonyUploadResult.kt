/*
 * Moshi-decoded reply to a JSON second upload, with a required status string, a digest and the
 * resulting video.
 */
package co.prisator.marcopolo.datalayer.api.sync

import co.prisator.marcopolo.datalayer.api.models.seconds.SecondVideoDTO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondPonyUploadResult(
    @param:Json(name = "status") val status: String,
    @param:Json(name = "digest") val digest: String,
    @param:Json(name = "video") val video: SecondVideoDTO,
)
