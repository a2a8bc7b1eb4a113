/*
 * Moshi model of an archived message's creator that implements UserProcessable, so the JSON user
 * fields map straight onto that interface's properties.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import co.prisator.marcopolo.datalayer.repository.user.UserProcessable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveUserDTO(
    @Json(name = "user_id") override val xid: String?,
    @Json(name = "first_name") override val firstName: String?,
    @Json(name = "last_name") override val lastName: String?,
    @Json(name = "external_id") override val externalId: String?,
    @Json(name = "is_registered") override val isRegistered: Boolean = false,
    @Json(name = "was_ever_registered") override val wasEverRegistered: Boolean = false
) : UserProcessable
