/*
 * Card payload mapped by Moshi; card_id and added are required, while a missing text becomes empty
 * and a missing color becomes Blue.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDTO(
    @Json(name = "card_id") val cardXid: String,
    @Json(name = "added") val added: Long,
    @Json(name = "text") val text: String = "",
    @Json(name = "color") val color: Color = Color.Blue
)
