/*
 * Holds a long, medium and short summary plus parallel lists of key point titles and descriptions,
 * all mapped from snake_case JSON names and all required.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromptSummaryJson(
    @Json(name = "summary_long")
    val long: String,

    @Json(name = "summary_medium")
    val medium: String,

    @Json(name = "summary_short")
    val short: String,

    @Json(name = "key_point_titles")
    val keyPointTitles: List<String>,

    @Json(name = "key_point_descriptions")
    val keyPointDescriptions: List<String>,

)
