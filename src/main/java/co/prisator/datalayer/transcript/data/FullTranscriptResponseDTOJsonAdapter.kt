/*
 * Reads and writes FullTranscriptResponseDTO as a JSON object with the keys text, words,
 * transcript_truncated and status, handing each value to a Moshi adapter for its type. fromJson
 * builds a bitmask of which defaulted properties were read. When both appear it calls the primary
 * constructor. Otherwise it calls a reflected defaults-aware constructor, so the class's own
 * default values fill the absent ones. toJson writes all four keys in a fixed order.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FullTranscriptResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<FullTranscriptResponseDTO>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so the when
     * branches must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "words", "transcript_truncated", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val listOfWordJsonAdapter: JsonAdapter<List<WordJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, WordJson::class.java), emptySet(), "words")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "truncated")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Caches the reflected constructor after its first lookup. Two threads racing here just both
     * look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FullTranscriptResponseDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FullTranscriptResponseDTO)"

    override fun fromJson(reader: JsonReader): FullTranscriptResponseDTO {
        var text: String? = null
        var words: List<WordJson>? = null
        var truncated: Boolean? = false
        var status: String? = null
        // Starts with all bits set. Bit 2 (0x4) stands for truncated and bit 3 (0x8) for status,
        // and a set bit means the value was absent and the class default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)

                1 -> words = listOfWordJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)

                2 -> {
                    truncated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truncated", "transcript_truncated", reader)
                    // Clearing bit 2 takes -1 to -5. If status is also read, clearing bit 3 gives
                    // -13, which is the value tested after the loop.
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    // Unlike text and words, an explicit JSON null is accepted here and kept as
                    // null. Reading the key still clears bit 3.
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra server
                    // fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted fields were present, so the primary constructor can be used directly.
        if (mask0 == -13) {
            // truncated!! cannot fail on this path, because mask -13 means branch 2 ran and
            // assigned a non-null value.
            return FullTranscriptResponseDTO(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                words = words ?: throw Util.missingProperty("words", "words", reader),
                truncated = truncated!!,
                status = status
            )
        }

        // The parameter list is the four properties, then the Int mask, then the marker type. This
        // must match the constructor signature generated for the class's default arguments, or
        // getDeclaredConstructor throws.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: FullTranscriptResponseDTO::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // When truncated was absent, the placeholder false is passed, and the set bit in mask0
        // makes the constructor use the class default instead. text and words have no default, so
        // a missing one still throws missingProperty.
        return localConstructor.newInstance(
            text ?: throw Util.missingProperty("text", "text", reader),
            words ?: throw Util.missingProperty("words", "words", reader),
            truncated,
            status,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FullTranscriptResponseDTO?) {
        // A null value is rejected rather than written, so nullable fields of this type need the
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // status goes through the nullable adapter, so a null status is passed on as null rather
        // than throwing.
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("words")
        listOfWordJsonAdapter.toJson(writer, value.words)
        writer.name("transcript_truncated")
        booleanAdapter.toJson(writer, value.truncated)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
