/*
 * Nests the privacy settings under a top-level "settings" key, giving JSON shaped like
 * {"settings": {"album_privacy": ...}}.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsPrivacySettingsWrapperDTO(
    @Json(name = "settings")
    val settings: SecondsPrivacySettingsDTO
)
