/*
 * JSON payload whose only field is the required list of words.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranscriptClosedCaptionJson(
    val words: List<WordJson>,
)
