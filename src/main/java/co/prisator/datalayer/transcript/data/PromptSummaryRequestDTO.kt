/*
 * Holds the body of a prompt summary request: a method name, two flags and the prompt text.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromptSummaryRequestDTO(
    val method: String,
    val force: Boolean,
    val refresh: Boolean,
    val prompt: String,
)
