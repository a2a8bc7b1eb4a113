/*
 * Converts PromptSummaryRequestDTO to and from a flat JSON object whose four keys match the
 * property names. fromJson collects values into nullable locals, skips unknown keys and rejects
 * explicit nulls. Because the class declares no defaults, the constructor is called only after all
 * four values were found. toJson writes method, force, refresh and prompt in that order.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromptSummaryRequestDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PromptSummaryRequestDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("method", "force", "refresh", "prompt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "method")

    /**
     * Built for the primitive boolean type and shared by force and refresh.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "force")

    override fun toString(): String = "GeneratedJsonAdapter(PromptSummaryRequestDTO)"

    override fun fromJson(reader: JsonReader): PromptSummaryRequestDTO {
        var method: String? = null
        // The flags start as null rather than false, so an absent flag can be told apart from an
        // explicit false and reported as missing.
        var force: Boolean? = null
        var refresh: Boolean? = null
        var prompt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method",
                        reader)
                1 -> force = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("force", "force", reader)
                2 -> refresh = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh", "refresh",
                        reader)
                3 -> prompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt", "prompt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis check throws missingProperty for the first absent key in this order. For
        // example, a body with only method and prompt fails on force.
        return PromptSummaryRequestDTO(
                method = method ?: throw Util.missingProperty("method", "method", reader),
                force = force ?: throw Util.missingProperty("force", "force", reader),
                refresh = refresh ?: throw Util.missingProperty("refresh", "refresh", reader),
                prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader)
        )
    }

    /**
     * A null value throws here instead of writing JSON null, so callers that may pass null need
     * the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: PromptSummaryRequestDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order here is the order of the JSON output, and readers of this adapter accept
        // keys in any order.
        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("force")
        booleanAdapter.toJson(writer, value.force)
        writer.name("refresh")
        booleanAdapter.toJson(writer, value.refresh)
        writer.name("prompt")
        stringAdapter.toJson(writer, value.prompt)
        writer.endObject()
    }
}
