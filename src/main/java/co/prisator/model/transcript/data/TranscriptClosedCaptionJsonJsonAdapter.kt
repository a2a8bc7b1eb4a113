/*
 * Reads and writes TranscriptClosedCaptionJson as a JSON object with one required "words" array.
 * The list adapter is resolved from Moshi for List<WordJson>, so each element is converted by
 * whatever adapter that Moshi instance holds for WordJson.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TranscriptClosedCaptionJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TranscriptClosedCaptionJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("words")

    /**
     * This is built once at construction. Types.newParameterizedType keeps the element type so
     * Moshi can choose a list-of-WordJson adapter.
     */
    private val listOfWordJsonAdapter: JsonAdapter<List<WordJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WordJson::class.java),
            emptySet(), "words")

    /**
     * The capacity of 49 is the exact length of
     * "GeneratedJsonAdapter(TranscriptClosedCaptionJson)".
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("TranscriptClosedCaptionJson").append(')') }

    override fun fromJson(reader: JsonReader): TranscriptClosedCaptionJson {
        var words: List<WordJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null array throws here, while an empty array is accepted and gives an empty
                // list.
                0 -> words = this.listOfWordJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)
            }
        }
        reader.endObject()
        // This throws if no "words" key appeared; if the key was repeated, the last array read is
        // kept.
        return TranscriptClosedCaptionJson(
            words = words ?: throw Util.missingProperty("words", "words", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TranscriptClosedCaptionJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("words")
        this.listOfWordJsonAdapter.toJson(writer, value_.words)
        writer.endObject()
    }
}
