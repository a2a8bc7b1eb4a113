/*
 * Moshi adapter for SecondPonyUploadDTO that maps its two JSON keys to the constructor arguments
 * through per-field delegate adapters. Reading consumes the whole object and skips unknown keys.
 * It builds the DTO only if both fields were seen with non-null values. Writing emits both keys in
 * a fixed order.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecondPonyUploadDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecondPonyUploadDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("video_id", "added")

  private val videoXidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoXid")

  private val addedAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "added")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SecondPonyUploadDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): SecondPonyUploadDTO {
    reader.beginObject()
    var videoXid: String? = null
    var added: Long? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name. A repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> videoXid = videoXidAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("videoXid", "video_id", reader)
        1 -> added = addedAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("added", "added", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty here. An explicit JSON null already threw
    // unexpectedNull while reading.
    return SecondPonyUploadDTO(
        videoXid = videoXid ?: throw Util.missingProperty("videoXid", "video_id", reader),
        added = added ?: throw Util.missingProperty("added", "added", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecondPonyUploadDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video_id")
    videoXidAdapter.toJson(writer, value_.videoXid)
    writer.name("added")
    addedAdapter.toJson(writer, value_.added)
    writer.endObject()
  }
}
