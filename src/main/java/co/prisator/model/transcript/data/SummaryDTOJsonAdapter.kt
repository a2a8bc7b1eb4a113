/*
 * Converts SummaryDTO to and from a JSON object with a required string "summary" and a required
 * boolean "success". Reading walks the object once, matches each key against a prebuilt options
 * table and hands the value to a type adapter taken from the given Moshi. Writing emits both keys
 * in a fixed order through the same adapters.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SummaryDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SummaryDTO>() {
    /**
     * Order matters here: selectName returns 0 for "summary" and 1 for "success", and the branches
     * below rely on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summary", "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "summary")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    /**
     * The capacity of 32 is the exact length of "GeneratedJsonAdapter(SummaryDTO)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SummaryDTO").append(')') }

    override fun fromJson(reader: JsonReader): SummaryDTO {
        var summary: String? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. A repeated key overwrites the earlier value, so the last
            // one wins, and an explicit JSON null fails at once.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> summary = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
                1 -> success = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
            }
        }
        reader.endObject()
        // A missing key is only found after the whole object has been consumed.
        return SummaryDTO(
            summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
            success = success ?: throw Util.missingProperty("success", "success", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SummaryDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary")
        this.stringAdapter.toJson(writer, value_.summary)
        writer.name("success")
        this.booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
