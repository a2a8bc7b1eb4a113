/*
 * Holds one transcribed word with its start, end and probability values.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter, and paragraphStart accepts null.
 */
@JsonClass(generateAdapter = true)
data class WordJson(
        val word: String,
        val start: Double,
        val end: Double,
        val probability: Double,
        @Json(name = "paragraph_start") val paragraphStart: Boolean?
)
