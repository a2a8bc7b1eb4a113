/*
 * Moshi request body that sends the given user ids as a JSON array under restricted_users.
 */
package co.prisator.marcopolo.datalayer.api.models.privacySettings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnableRestrictedUsersAccessDTO(
    @Json(name = "restricted_users") val restrictedUserIds: List<String>
)
