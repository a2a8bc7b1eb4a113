/*
 * Holds a result string and a success flag, read by PromptSummaryResponseDTOJsonAdapter.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromptSummaryResponseDTO(val result: String, val success: Boolean)
