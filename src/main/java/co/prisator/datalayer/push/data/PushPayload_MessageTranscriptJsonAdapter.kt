/*
 * Converts a transcript push payload between PushPayload.MessageTranscript and a JSON object with
 * the keys "vid", "text_transcript" and "transcript_incomplete", in both directions. fromJson
 * walks the object once and matches each name against options. It reads each value through one of
 * the two nullable adapters, so an absent key or a JSON null simply leaves that field null.
 * Unknown keys are skipped. toJson always writes all three names in the same fixed order.
 */
package co.prisator.datalayer.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PushPayload_MessageTranscriptJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushPayload.MessageTranscript>() {
  /**
   * The index of each name here (0 vid, 1 text_transcript, 2 transcript_incomplete) must match the
   * when branches in fromJson; reordering the names would silently swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "vid", "text_transcript",
      "transcript_incomplete")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "videoXid")

  /**
   * The boxed Boolean type lets a JSON null for transcript_incomplete read as null instead of
   * failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "transcriptIncomplete")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PushPayload.MessageTranscript").append(')') }

  override fun fromJson(reader: JsonReader): PushPayload.MessageTranscript {
    var videoXid: String? = null
    var textTranscript: String? = null
    var transcriptIncomplete: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> videoXid = nullableStringAdapter.fromJson(reader)
        1 -> textTranscript = nullableStringAdapter.fromJson(reader)
        2 -> transcriptIncomplete = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PushPayload.MessageTranscript(
        videoXid = videoXid,
        textTranscript = textTranscript,
        transcriptIncomplete = transcriptIncomplete
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushPayload.MessageTranscript?) {
    // A null payload throws here; wrapping the adapter with nullSafe() writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vid")
    nullableStringAdapter.toJson(writer, value_.videoXid)
    writer.name("text_transcript")
    nullableStringAdapter.toJson(writer, value_.textTranscript)
    writer.name("transcript_incomplete")
    nullableBooleanAdapter.toJson(writer, value_.transcriptIncomplete)
    writer.endObject()
  }
}
