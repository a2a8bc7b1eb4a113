/*
 * Carries the album privacy choice under the "album_privacy" key, with a generated Moshi adapter.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsPrivacySettingsDTO(
    @Json(name = "album_privacy")
    val albumPrivacy: AlbumPrivacy
)
