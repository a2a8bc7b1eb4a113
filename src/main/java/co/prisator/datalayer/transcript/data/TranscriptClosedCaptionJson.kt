/*
 * Holds a caption's word list, parsed by the Moshi adapter that codegen generates for it.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TranscriptClosedCaptionJson(
  val words: List<WordJson>
)
