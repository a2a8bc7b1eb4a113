/*
 * Holds one user record as read from sync JSON; every property is nullable and defaults to null,
 * so a key missing from the payload leaves its property null rather than failing parsing.
 */
package co.prisator.marcopolo.datalayer.repository.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFromSync(
    var user_id: String? = null,
    var external_id: String? = null,
    var is_registered: Boolean? = null,
    var was_ever_registered: Boolean? = null,
    var deleted: Boolean? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var contact_quality: Int? = null,
    var icon_id: String? = null,
    var cid: String? = null,
    var swarmable: Boolean? = null,
    var birthday: String? = null,
    var no_recent_auth: Boolean? = null,
    var service_account: Boolean? = null,
    var last_active: Double? = null,
    var signup_at: Double? = null,
    var enthusiast: Boolean? = null,
    var storage: Boolean? = null,
    var pro: Boolean? = null,
    var max: Boolean? = null,
    var guest_pass: Boolean? = null,
    var watch_mark: Long? = null
)
