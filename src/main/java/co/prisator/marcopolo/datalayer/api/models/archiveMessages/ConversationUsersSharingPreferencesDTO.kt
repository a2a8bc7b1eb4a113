/*
 * Splits a conversation's user ids into those with sharing disabled and those with it enabled.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both lists are required, and an empty JSON array gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class ConversationUsersSharingPreferencesDTO(
    @Json(name = "sharing_disabled")
    val disabledUserIds: List<String>,

    @Json(name = "sharing_enabled")
    val enabledUserIds: List<String>
)
