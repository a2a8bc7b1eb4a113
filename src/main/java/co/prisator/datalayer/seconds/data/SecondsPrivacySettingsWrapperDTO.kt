/*
 * Wraps the privacy settings object under the JSON key settings for Moshi.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsPrivacySettingsWrapperDTO(
    @Json(name = "settings")
    val settings: SecondsPrivacySettingsDTO,
)
