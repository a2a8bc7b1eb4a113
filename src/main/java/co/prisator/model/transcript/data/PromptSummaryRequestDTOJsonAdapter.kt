/*
 * Converts PromptSummaryRequestDTO to and from a flat JSON object with the keys method, force,
 * refresh and prompt. fromJson accepts the keys in any order and routes each one by its index in
 * options to a String or Boolean adapter. It keeps the values in nullable locals and builds the
 * DTO only after the closing brace. All four fields are mandatory: an explicit null or a missing
 * key throws, while unknown keys are skipped. toJson emits the keys in the same order as options.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromptSummaryRequestDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromptSummaryRequestDTO>() {
    /**
     * Indexes 0 to 3 here match the when branches below; method and prompt use the string adapter,
     * and force and refresh use the boolean one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method", "force", "refresh", "prompt")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "method")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "force")

    /**
     * Capacity 45 equals 21 for "GeneratedJsonAdapter(", 23 for "PromptSummaryRequestDTO" and 1
     * for ")".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PromptSummaryRequestDTO").append(')') }

    override fun fromJson(reader: JsonReader): PromptSummaryRequestDTO {
        var method: String? = null
        // The type is Boolean? rather than Boolean so that null can mean "not yet seen", because
        // false is a valid value that must not be taken as absence.
        var force: Boolean? = null
        var refresh: Boolean? = null
        var prompt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    method = stringAdapter.fromJson(reader)
                    if (method == null) {
                        throw Util.unexpectedNull("method", "method", reader)
                    }
                }
                1 -> {
                    force = booleanAdapter.fromJson(reader)
                    if (force == null) {
                        throw Util.unexpectedNull("force", "force", reader)
                    }
                }
                2 -> {
                    refresh = booleanAdapter.fromJson(reader)
                    if (refresh == null) {
                        throw Util.unexpectedNull("refresh", "refresh", reader)
                    }
                }
                3 -> {
                    prompt = stringAdapter.fromJson(reader)
                    if (prompt == null) {
                        throw Util.unexpectedNull("prompt", "prompt", reader)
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
        // Arguments are checked in order, so an object holding only method fails on force before
        // refresh or prompt are reported.
        return PromptSummaryRequestDTO(
                method = method ?: throw Util.missingProperty("method", "method", reader),
                force = force ?: throw Util.missingProperty("force", "force", reader),
                refresh = refresh ?: throw Util.missingProperty("refresh", "refresh", reader),
                prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromptSummaryRequestDTO?) {
        // Null is refused instead of being written as JSON null; callers that need a null value
        // must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("force")
        booleanAdapter.toJson(writer, value_.force)
        writer.name("refresh")
        booleanAdapter.toJson(writer, value_.refresh)
        writer.name("prompt")
        stringAdapter.toJson(writer, value_.prompt)
        writer.endObject()
    }
}
