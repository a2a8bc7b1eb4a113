/*
 * Moshi's generated adapter maps the four snake_case JSON keys to these properties; none has a
 * default, so a payload missing any key fails to parse.
 */
package co.prisator.marcopolo.datalayer.api.models.privacySettings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacySettingsDTO(

    @Json(name = "restricted_users")
    val restrictedUserIds: List<String>,

    @Json(name = "exclude_from_activity_updates")
    val excludeFromActivityUpdates: Boolean,

    @Json(name = "restrict_everyone")
    val restrictEveryone: Boolean,

    @Json(name = "hide_active_times")
    val hideActiveTimes: Boolean
)
