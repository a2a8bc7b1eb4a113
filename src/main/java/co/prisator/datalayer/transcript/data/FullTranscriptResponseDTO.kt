package co.prisator.datalayer.transcript.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing transcript_truncated defaults to false. The status check is case-sensitive, so null or
 * any other value means not generating.
 */
@JsonClass(generateAdapter = true)
data class FullTranscriptResponseDTO(
    val text: String,
    val words: List<WordJson>,
    @Json(name = "transcript_truncated") val truncated: Boolean = false,
    val status: String? = null,
) {
    /** True when the backend is still generating this transcript. */
    val isGenerating: Boolean get() = status == "generating"
}
