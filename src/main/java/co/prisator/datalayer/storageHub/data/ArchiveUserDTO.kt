/*
 * Holds one user record read from archive JSON and maps snake_case keys such as user_id onto the
 * UserProcessable properties. The two registration flags fall back to false when their keys are
 * absent.
 */
package co.prisator.datalayer.storageHub.data

import co.prisator.datalayer.user.UserProcessable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveUserDTO(
        @Json(name = "user_id")
        override val xid: String?,
        @Json(name = "first_name")
        override val firstName: String?,
        @Json(name = "last_name")
        override val lastName: String?,
        @Json(name = "external_id")
        override val externalId: String?,
        @Json(name = "is_registered")
        override val isRegistered: Boolean = false,
        @Json(name = "was_ever_registered")
        override val wasEverRegistered: Boolean = false,
) : UserProcessable
