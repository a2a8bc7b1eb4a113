/*
 * Reads and writes PromptSummaryResponseDTO as a JSON object with "result" and "success" keys.
 * fromJson reads each matched key into a local variable and skips unknown keys. It builds the DTO
 * only after endObject, so a field that is missing or null fails with an exception instead of
 * taking a default.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PromptSummaryResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PromptSummaryResponseDTO>() {
    /**
     * selectName returns the index of the matched name in this list, so 0 means result and 1 means
     * success. Reordering the names would break the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "result")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "success")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PromptSummaryResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PromptSummaryResponseDTO {
        var result: String? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here rather than leaving result unset, and a repeated key
                // overwrites the earlier value.
                0 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
                        reader)
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object throws missingProperty. For example, {"result":"x"} fails
        // on success.
        return PromptSummaryResponseDTO(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            success = success ?: throw Util.missingProperty("success", "success", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromptSummaryResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, result first, because the value's fields are non-null.
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
