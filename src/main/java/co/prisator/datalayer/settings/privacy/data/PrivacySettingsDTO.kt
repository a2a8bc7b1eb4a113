/*
 * Moshi-mapped snapshot of all privacy settings returned by PrivacySettingsApi.getAll. Three flags
 * may be null, and two of them are also exposed through non-null getters.
 */
package co.prisator.datalayer.settings.privacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacySettingsDTO(
    @Json(name = "restricted_users") val restrictedUserIds: List<String>,
    @Json(name = "exclude_from_activity_updates") val excludeFromActivityUpdates: Boolean,
    @Json(name = "restrict_everyone") val restrictEveryone: Boolean,
    @Json(name = "hide_active_times") val hideActiveTimes: Boolean,
    @Json(name = "transcript_disabled") val _transcriptionOptOut: Boolean?,
    @Json(name = "data_sharing_opt_out") val _dataSharingOptOut: Boolean?,
    @Json(name = "closed_captions_enabled") val closedCaptionsEnabled: Boolean?,
) {
    /**
     * A null transcript_disabled reads as false, meaning not opted out.
     */
    val transcriptionOptOut: Boolean
        get() = _transcriptionOptOut ?: false

    val dataSharingOptOut: Boolean
        get() = _dataSharingOptOut ?: false
}
