/*
 * Holds a prompt summary reply: result text plus a required success flag.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromptSummaryResponseDTO(
    val result: String,
    val success: Boolean,
)
