/*
 * Pairs a summary string with a success flag for Moshi JSON conversion.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummaryDTO(val summary: String, val success: Boolean)
