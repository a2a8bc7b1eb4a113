/*
 * Converts MessageRecapDTO to and from a JSON object with the string fields "message_id" and
 * "summary". Reading matches each name against a fixed name table, holds values in nullable locals
 * and builds the object only after the JSON object closes. Writing emits both keys in a fixed
 * order. One String adapter from the supplied Moshi instance handles both fields. As a result, an
 * explicit null value or a missing key throws an exception rather than producing a partial object.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageRecapDTOJsonAdapter(moshi: Moshi) : JsonAdapter<MessageRecapDTO>() {
    /**
     * The position in this table is what selectName returns in fromJson: 0 for message_id and 1
     * for summary. Reordering the names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id","summary")
  
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "messageId")

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MessageRecapDTO").append(')')
    }

    public override fun fromJson(reader: JsonReader): MessageRecapDTO {
        var messageId: String? = null
        var summary: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once. A repeated key overwrites the earlier value, so
                // {"message_id":"a","message_id":"b"} gives "b".
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("messageId", "message_id", reader)
                1 -> summary = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("summary", "summary", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, so an object without "summary" fails with
        // missingProperty instead of a null error.
        return MessageRecapDTO(
            messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
            summary = summary ?: throw Util.missingProperty("summary", "summary", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MessageRecapDTO?) {
        // Only non-null values can be written; a nullable value must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }
}
