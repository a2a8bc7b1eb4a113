/*
 * Holds a transcript's full text, word list and success flag.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullTranscriptResponseDTO(
    val text: String,
    val words: List<WordJson>,
    val success: Boolean,
)
