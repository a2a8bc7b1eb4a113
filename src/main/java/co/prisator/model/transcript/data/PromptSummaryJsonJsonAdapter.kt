/*
 * Converts PromptSummaryJson to and from a JSON object whose snake_case keys map onto its five
 * constructor fields. fromJson matches each key to its index in options, decodes the value with a
 * shared String or List<String> adapter, and keeps it in a nullable local until the object closes.
 * Only then does it build the result. toJson writes the five keys in a fixed order through the
 * same two adapters. Every field is required in both directions.
 */
package co.prisator.model.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PromptSummaryJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromptSummaryJson>() {
    /**
     * The order of these names fixes the indexes that selectName returns, so the when branches in
     * fromJson must stay aligned with it; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summary_long", "summary_medium",
        "summary_short", "key_point_titles", "key_point_descriptions")

    /**
     * One String adapter serves all three summary fields, even though it is requested under the
     * name "long".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "long")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "keyPointTitles")

    /**
     * Capacity 39 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 17
     * of "PromptSummaryJson" and one ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PromptSummaryJson").append(')') }

    override fun fromJson(reader: JsonReader): PromptSummaryJson {
        // The locals start as null, so after the loop null means the key never appeared; a
        // repeated key overwrites the earlier value.
        var long: String? = null
        var medium: String? = null
        var short: String? = null
        var keyPointTitles: List<String>? = null
        var keyPointDescriptions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    long = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value fails here at once, which is a
                    // different error from the missing-key failure raised after the loop.
                    if (long == null) {
                        throw Util.unexpectedNull("long", "summary_long", reader)
                    }
                }
                1 -> {
                    medium = stringAdapter.fromJson(reader)
                    if (medium == null) {
                        throw Util.unexpectedNull("medium", "summary_medium", reader)
                    }
                }
                2 -> {
                    short = stringAdapter.fromJson(reader)
                    if (short == null) {
                        throw Util.unexpectedNull("short", "summary_short", reader)
                    }
                }
                3 -> {
                    keyPointTitles = listOfStringAdapter.fromJson(reader)
                    if (keyPointTitles == null) {
                        throw Util.unexpectedNull("keyPointTitles", "key_point_titles", reader)
                    }
                }
                4 -> {
                    keyPointDescriptions = listOfStringAdapter.fromJson(reader)
                    if (keyPointDescriptions == null) {
                        throw Util.unexpectedNull("keyPointDescriptions",
                            "key_point_descriptions", reader)
                    }
                }
                -1 -> {
                    // selectName returned -1 because the key is not in options; both the name and
                    // the value must be consumed so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so {"summary_long":"a"} fails on medium first, and the
        // error names both the property and the JSON key.
        return PromptSummaryJson(
                long = long ?: throw Util.missingProperty("long", "summary_long", reader),
                medium = medium ?: throw Util.missingProperty("medium", "summary_medium", reader),
                short = short ?: throw Util.missingProperty("short", "summary_short", reader),
                keyPointTitles = keyPointTitles ?: throw Util.missingProperty("keyPointTitles",
                    "key_point_titles", reader),
                keyPointDescriptions = keyPointDescriptions ?: throw Util
                    .missingProperty("keyPointDescriptions", "key_point_descriptions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromptSummaryJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary_long")
        stringAdapter.toJson(writer, value_.long)
        writer.name("summary_medium")
        stringAdapter.toJson(writer, value_.medium)
        writer.name("summary_short")
        stringAdapter.toJson(writer, value_.short)
        writer.name("key_point_titles")
        listOfStringAdapter.toJson(writer, value_.keyPointTitles)
        writer.name("key_point_descriptions")
        listOfStringAdapter.toJson(writer, value_.keyPointDescriptions)
        writer.endObject()
    }
}
