/*
 * Converts FullTranscriptResponseDTO to and from JSON with Moshi, using field adapters fetched
 * once from the Moshi instance when this adapter is built. Reading matches each key to a fixed
 * option list by index and gathers the values into nullable locals before building the DTO, so all
 * three fields must be present and non-null. Writing emits the fields in a fixed order.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@SuppressWarnings("UNCHECKED_CAST", "DEPRECATION",
    "nullness:initialization.field.uninitialized")
class FullTranscriptResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullTranscriptResponseDTO>() {
    /**
     * selectName returns a position in this list, so the indices 0, 1 and 2 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "words", "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    /**
     * Types.newParameterizedType builds List<WordJson>, so Moshi supplies a list adapter that
     * reads each element with WordJson's adapter.
     */
    private val listOfWordJsonAdapter: JsonAdapter<List<WordJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WordJson::class.java),
            emptySet(), "words")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("FullTranscriptResponseDTO").append(')') }

    override fun fromJson(reader: JsonReader): FullTranscriptResponseDTO {
        var text: String? = null
        var words: List<WordJson>? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws at once, and a repeated key overwrites the
                // earlier value.
                0 -> text = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("text", "text", reader)
                1 -> words = listOfWordJsonAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("words", "words", reader)
                2 -> success = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("success", "success", reader)
                -1 -> { reader.skipName()
                        reader.skipValue() }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws a missing-property error
        // rather than building a partial DTO.
        return FullTranscriptResponseDTO(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                words = words ?: throw Util.missingProperty("words", "words", reader),
                success = success ?: throw Util.missingProperty("success", "success", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: FullTranscriptResponseDTO?) {
        // Null input is rejected, so a caller that wants null written must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("words")
        listOfWordJsonAdapter.toJson(writer, value_.words)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
