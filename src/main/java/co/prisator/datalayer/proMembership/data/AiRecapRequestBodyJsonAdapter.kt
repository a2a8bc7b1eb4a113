/*
 * Moshi adapter that reads and writes AiRecapRequestBody as a JSON object with a single
 * message_ids array. fromJson matches each name against a prebuilt options table and hands the
 * array to a List<String> adapter taken from the same Moshi instance. toJson writes that one field
 * in the same shape.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class AiRecapRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AiRecapRequestBody>() {
    /**
     * selectName returns 0 for message_ids and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_ids")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "messageIds",
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AiRecapRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): AiRecapRequestBody {
        var messageIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageIds =
                    listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageIds", "message_ids", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing message_ids key throws here, while an explicit JSON null has already thrown
        // inside the loop.
        return AiRecapRequestBody(
            messageIds = messageIds ?: throw Util.missingProperty(
                "messageIds",
                "message_ids",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AiRecapRequestBody?) {
        // Null values are rejected; a caller that needs null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_ids")
        listOfStringAdapter.toJson(writer, value_.messageIds)
        writer.endObject()
    }
}
