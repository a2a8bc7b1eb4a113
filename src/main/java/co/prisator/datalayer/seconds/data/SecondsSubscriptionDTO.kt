/*
 * Holds one subscription record parsed from JSON, mapping snake_case keys to properties, with
 * defaults for keys that may be absent.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecondsSubscriptionDTO(
  @Json(name = "user_id") val userXid: String,
  @Json(name = "added") val added: Long,
  @Json(name = "hidden") val isHidden: Boolean = false,
  @Json(name = "mute_seconds_add") val muteSecondsAdd: Boolean = false,
  @Json(name = "viewed") val viewed: Long = 0,
  @Json(name = "mute_seconds_add_manual") val muteSecondsAddManual: Boolean?,
  @Json(name = "latest_second") val latestSecond: SecondDTO?,
  @Json(name = "latest_card") val latestCard: CardDTO?,
  @Json(name = "external_id") val externalId: String?,
  @Json(name = "first_name") val firstName: String?,
  @Json(name = "last_name") val lastName: String?,
  @Json(name = "is_registered") val isRegistered: Boolean,
  @Json(name = "was_ever_registered") val wasEverRegistered: Boolean = false
) {
  /**
   * Rebuilt from the current fields on every access, so each read yields a new object. Because it
   * is not a constructor parameter, the JSON adapter neither reads nor writes it.
   */
  val publisher: SecondsUserDTO
    get() = SecondsUserDTO(
      userXid,
      externalId,
      firstName,
      lastName,
      isRegistered,
      wasEverRegistered
    )
}
