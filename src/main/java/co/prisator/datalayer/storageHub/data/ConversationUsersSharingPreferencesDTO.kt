/*
 * Two lists of user ids, under "sharing_disabled" and "sharing_enabled". The generated adapter
 * requires both keys when parsing and rejects null for either.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationUsersSharingPreferencesDTO(
    @Json(name = "sharing_disabled")
    val disabledUserIds: List<String>,
    @Json(name = "sharing_enabled")
    val enabledUserIds: List<String>
)
