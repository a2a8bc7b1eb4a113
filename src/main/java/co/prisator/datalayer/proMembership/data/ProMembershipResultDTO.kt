/*
 * Holds the result string and two required lists of string-to-string maps, read from add_skipped
 * and remove_skipped.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProMembershipResultDTO(
    @Json(name = "result")
    val result: String,
    @Json(name = "add_skipped")
    val usersAddSkipped: List<Map<String, String>>,
    @Json(name = "remove_skipped")
    val usersRemoveSkipped: List<Map<String, String>>
)
