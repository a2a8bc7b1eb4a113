/*
 * Converts WordJson objects to and from JSON objects that have the keys word, start, end,
 * probability and paragraph_start. Moshi supplies three delegate adapters when the class is built,
 * and both directions reuse them. Reading collects each field into a local variable, skips keys it
 * does not know, and builds the WordJson only after the whole object has been read. Writing emits
 * all five keys in a fixed order.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WordJsonJsonAdapter(moshi: Moshi) : JsonAdapter<WordJson>() {

    /**
     * Order matters: selectName returns the position in this list, so index 4 means the JSON key
     * paragraph_start.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("word", "start", "end", "probability", "paragraph_start")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "word")

    /**
     * One primitive double adapter is shared by start, end and probability.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "start")

    /**
     * The boxed Boolean type lets a JSON null come through as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "paragraphStart")

    override fun toString(): String =
        StringBuilder(30).append("GeneratedJsonAdapter(").append("WordJson").append(')').toString()

    override fun fromJson(reader: JsonReader): WordJson {
        var word: String? = null
        var start: Double? = null
        var end: Double? = null
        var probability: Double? = null
        var paragraphStart: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "word",
                    "word",
                    reader
                )
                // If a key appears twice, the later value overwrites the earlier one.
                1 -> start = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "start",
                    "start",
                    reader
                )
                2 -> end = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "end",
                    "end",
                    reader
                )
                3 -> probability = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "probability",
                    "probability",
                    reader
                )
                // A null or absent paragraph_start is accepted and leaves the field null.
                4 -> paragraphStart = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields never
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so a missing key is reported at the
        // end of the object.
        return WordJson(
            word = word ?: throw Util.missingProperty("word", "word", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader),
            probability = probability ?: throw Util.missingProperty(
                "probability",
                "probability",
                reader
            ),
            paragraphStart = paragraphStart
        )
    }

    override fun toJson(writer: JsonWriter, value_: WordJson?) {
        // Only non-null values are written here; a nullable value needs the nullSafe() wrapper.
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
