/*
 * Card payload parsed by Moshi, plus a mapping from the API Color to the model's NoteBackground.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import co.prisator.model.temp.NoteBackground
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * card_id and added must be present; a missing text becomes empty and a missing color becomes
 * Blue.
 */
@JsonClass(generateAdapter = true)
data class CardDTO(
    @Json(name = "card_id")
    val cardXid: String,
    @Json(name = "added")
    val added: Long,
    @Json(name = "text")
    val text: String = "",
    @Json(name = "color")
    val color: Color = Color.Blue
)

/**
 * The receiver is nullable, so a null color also falls back to Blue, the same as the DTO default.
 */
fun Color?.toNoteBackground() = when (this) {
    Color.Blue -> NoteBackground.Blue
    Color.Orange -> NoteBackground.Orange
    Color.Green -> NoteBackground.Green
    Color.Purple -> NoteBackground.Purple
    Color.Red -> NoteBackground.Red
    Color.Black -> NoteBackground.Black
    Color.Rainbow -> NoteBackground.Rainbow
    Color.White -> NoteBackground.White
    null -> NoteBackground.Blue
}
