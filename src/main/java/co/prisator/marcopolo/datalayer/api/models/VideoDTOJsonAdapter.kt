/*
 * Converts VideoDTO to and from a two-key JSON object, in which both video_id and read_token must
 * be present and non-null.
 */
package co.prisator.marcopolo.datalayer.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDTO>() {
  /**
   * Indices 0 and 1 select the branches in fromJson; any other key is read as -1 and skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("video_id", "read_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoXid")

  override fun toString(): String = buildString(capacity = 30) {
      append("GeneratedJsonAdapter(").append("VideoDTO").append(')') }

  /**
   * No field has a default, so the constructor is called directly with no mask: a JSON null throws
   * unexpectedNull during the read, and a missing key throws missingProperty after endObject.
   */
  override fun fromJson(reader: JsonReader): VideoDTO {
    var videoXid: String? = null
    var readToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> videoXid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoXid",
            "video_id", reader)
        1 -> readToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readToken",
            "read_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoDTO(
        videoXid = videoXid ?: throw Util.missingProperty("videoXid", "video_id", reader),
        readToken = readToken ?: throw Util.missingProperty("readToken", "read_token", reader)
    )
  }

  /**
   * Both fields are non-null Strings, so both keys are always written with string values, in the
   * same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: VideoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video_id")
    stringAdapter.toJson(writer, value_.videoXid)
    writer.name("read_token")
    stringAdapter.toJson(writer, value_.readToken)
    writer.endObject()
  }
}
