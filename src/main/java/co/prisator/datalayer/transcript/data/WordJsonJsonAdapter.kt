/*
 * Converts WordJson values to and from JSON objects with the keys word, start, end, probability
 * and paragraph_start, using Moshi's streaming reader and writer. fromJson stores each key's value
 * in a local nullable variable and builds WordJson only after the object closes, so keys may come
 * in any order. toJson writes the five keys in a fixed order. The string, double and boolean
 * adapters are fetched once from the Moshi instance at construction and reused on every call.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WordJsonJsonAdapter(moshi: Moshi) : JsonAdapter<WordJson>() {
  /**
   * selectName returns the index of a matched name in this list (0 for word through 4 for
   * paragraph_start) or -1 for an unknown key, so reordering these names means renumbering the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("word", "start", "end",
      "probability", "paragraph_start")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "word")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "start")

  /**
   * The boxed Boolean class is used so that a JSON null can be read and written for
   * paragraphStart.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "paragraphStart")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("WordJson").append(')') }

  public override fun fromJson(reader: JsonReader): WordJson {
    var word: String? = null
    var start: Double? = null
    var end: Double? = null
    var probability: Double? = null
    var paragraphStart: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for word, start, end or probability fails at once and names the
        // key. A repeated key simply overwrites the earlier value.
        0 -> word = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("word", "word", reader)
        1 -> start = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("start", "start", reader)
        2 -> end = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("end", "end", reader)
        3 -> probability = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("probability", "probability", reader)
        // A null value and a missing key both leave paragraphStart as null.
        4 -> paragraphStart = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared fails here, after the whole object has been read; for
    // example, an object holding only word and start fails on end.
    return WordJson(
        word = word ?: throw Util.missingProperty("word", "word", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        probability = probability ?: throw Util.missingProperty("probability", "probability",
            reader),
        paragraphStart = paragraphStart
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WordJson?) {
    // A null value_ is rejected before anything is written, so the writer is left untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("word")
    stringAdapter.toJson(writer, value_.word)
    writer.name("start")
    doubleAdapter.toJson(writer, value_.start)
    writer.name("end")
    doubleAdapter.toJson(writer, value_.end)
    writer.name("probability")
    doubleAdapter.toJson(writer, value_.probability)
    writer.name("paragraph_start")
    nullableBooleanAdapter.toJson(writer, value_.paragraphStart)
    writer.endObject()
  }
}
