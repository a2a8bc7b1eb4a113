/*
 * Converts PromptSummaryJson to and from a JSON object whose snake_case keys map to the five
 * properties. fromJson reads keys in any order into nullable locals and skips unknown ones. It
 * then builds the object only if every key was present with a non-null value. toJson writes the
 * keys back in declaration order.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PromptSummaryJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PromptSummaryJson>() {
    /**
     * selectName returns the index of a matched name in this list, and fromJson's when branches
     * rely on these indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summary_long", "summary_medium", "summary_short",
            "key_point_titles", "key_point_descriptions")

    /**
     * One String adapter serves the long, medium and short summaries alike. The name passed is
     * only a label used when Moshi reports errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "long")

    /**
     * A single List<String> adapter decodes both key point lists. Nothing here checks that the two
     * lists have equal length.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "keyPointTitles")

    override fun toString(): String = "GeneratedJsonAdapter(PromptSummaryJson)"

    override fun fromJson(reader: JsonReader): PromptSummaryJson {
        var long: String? = null
        var medium: String? = null
        var short: String? = null
        var keyPointTitles: List<String>? = null
        var keyPointDescriptions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once with unexpectedNull, naming
                // both the Kotlin property and the JSON key.
                0 -> long = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("long", "summary_long",
                        reader)
                1 -> medium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medium", "summary_medium",
                        reader)
                2 -> short = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("short", "summary_short",
                        reader)
                3 -> keyPointTitles = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyPointTitles",
                        "key_point_titles", reader)
                4 -> keyPointDescriptions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyPointDescriptions",
                        "key_point_descriptions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null, and the first such property in this order
        // throws missingProperty. For example, an object lacking summary_short fails there, even
        // if later keys are also absent.
        return PromptSummaryJson(
                long = long ?: throw Util.missingProperty("long", "summary_long", reader),
                medium = medium ?: throw Util.missingProperty("medium", "summary_medium", reader),
                short = short ?: throw Util.missingProperty("short", "summary_short", reader),
                keyPointTitles = keyPointTitles ?: throw Util.missingProperty("keyPointTitles", "key_point_titles", reader),
                keyPointDescriptions = keyPointDescriptions ?: throw Util.missingProperty("keyPointDescriptions", "key_point_descriptions", reader)
        )
    }

    /**
     * Every property is non-null, so the object is always written with all five keys.
     */
    override fun toJson(writer: JsonWriter, value: PromptSummaryJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary_long")
        stringAdapter.toJson(writer, value.long)
        writer.name("summary_medium")
        stringAdapter.toJson(writer, value.medium)
        writer.name("summary_short")
        stringAdapter.toJson(writer, value.short)
        writer.name("key_point_titles")
        listOfStringAdapter.toJson(writer, value.keyPointTitles)
        writer.name("key_point_descriptions")
        listOfStringAdapter.toJson(writer, value.keyPointDescriptions)
        writer.endObject()
    }
}
