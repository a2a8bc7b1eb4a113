/*
 * Moshi-mapped payload holding restricted user ids, read from the restricted_users JSON key.
 */
package co.prisator.datalayer.settings.privacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnableRestrictedUsersAccessDTO(
    @Json(name = "restricted_users") val restrictedUserIds: List<String>
)
