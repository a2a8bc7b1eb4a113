/*
 * Reads and writes TranscriptClosedCaptionJson as a JSON object with a single required words
 * array. Each element is delegated to the WordJson adapter that Moshi supplies through a
 * parameterized List type.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TranscriptClosedCaptionJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<TranscriptClosedCaptionJson>() {
  private val options_: JsonReader.Options = JsonReader.Options.of("words")

  private val listOfWordJsonAdapter_: JsonAdapter<List<WordJson>> =
      moshi.adapter<List<WordJson>>(Types.newParameterizedType(List::class.java,
      WordJson::class.java), emptySet(), "words")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TranscriptClosedCaptionJson").append(')')
  }

  /**
   * Unknown keys are skipped, and a repeated words key keeps its last value. An explicit null
   * throws an unexpected-null error, while a missing key throws a missing-property error after the
   * object closes. In either case no instance is returned.
   */
  override fun fromJson(reader: JsonReader): TranscriptClosedCaptionJson {
    var words_: List<WordJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options_)) {
        0 -> words_ = listOfWordJsonAdapter_.fromJson(reader) ?: throw Util.unexpectedNull("words",
            "words", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TranscriptClosedCaptionJson(
        words = words_ ?: throw Util.missingProperty("words", "words", reader)
    )
  }

  /**
   * Null values are rejected here and must be handled by wrapping the adapter.
   */
  override fun toJson(writer: JsonWriter, value_: TranscriptClosedCaptionJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("words")
    listOfWordJsonAdapter_.toJson(writer, value_.words)
    writer.endObject()
  }
}
