/*
 * Carries one album privacy value, mapped to the JSON key album_privacy by Moshi.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsPrivacySettingsDTO(
    @Json(name = "album_privacy")
    val albumPrivacy: AlbumPrivacy,
)
