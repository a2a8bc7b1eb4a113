/*
 * Converts PromptSummaryResponseDTO to and from a JSON object with the keys result and success,
 * both of which are required. fromJson stores each value in a nullable local as its key arrives
 * and skips unknown keys. It builds the DTO after the object closes. A JSON null value or a
 * missing key raises an error instead. toJson writes result, then success.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromptSummaryResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromptSummaryResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result", "success")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "result")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    /**
     * Capacity 46 is 21 characters of "GeneratedJsonAdapter(", 24 of "PromptSummaryResponseDTO"
     * and one ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PromptSummaryResponseDTO").append(')') }

    override fun fromJson(reader: JsonReader): PromptSummaryResponseDTO {
        var result: String? = null
        // Null here means the key has not been read yet; a false value from the payload is stored
        // as a real value.
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = stringAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"result":"ok"}, success is still null at this point, so construction fails with a
        // missing-property error for success.
        return PromptSummaryResponseDTO(
                result = result ?: throw Util.missingProperty("result", "result", reader),
                success = success ?: throw Util.missingProperty("success", "success", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromptSummaryResponseDTO?) {
        // Null is refused here, so callers must opt into JSON null through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
