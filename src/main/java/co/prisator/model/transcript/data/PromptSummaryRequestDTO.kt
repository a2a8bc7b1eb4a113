/*
 * Holds the method, the force and refresh flags, and the prompt text that
 * PromptSummaryRequestDTOJsonAdapter serializes.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromptSummaryRequestDTO(val method: String,
                                   val force: Boolean,
                                   val refresh: Boolean,
                                   val prompt: String
)
