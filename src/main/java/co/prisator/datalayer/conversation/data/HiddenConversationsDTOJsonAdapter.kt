/*
 * Reads and writes HiddenConversationsDTO as a JSON object with one key, conversation_ids, and
 * hands the list itself to a Moshi adapter for List<String>. fromJson matches each key against a
 * prebuilt option set, skips any others, and requires the list to be present and non-null; toJson
 * writes the single key back.
 */
package co.prisator.datalayer.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for HiddenConversationsDTO
 */
public class HiddenConversationsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HiddenConversationsDTO>() {
    /**
     * In selectName results, index 0 means "conversation_ids" and -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversation_ids")

    /**
     * Resolved once from the Moshi instance at construction, so every parse reuses the same list
     * adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "conversationIds",
    )

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HiddenConversationsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): HiddenConversationsDTO {
        var conversationIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for this key throws unexpectedNull instead of storing null; if the
                // key repeats, the last value wins.
                0 -> conversationIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "conversationIds",
                    "conversation_ids",
                    reader,
                )

                -1 -> {
                    // An unknown key is consumed as a name and then a value, so the loop moves on
                    // to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, missingProperty is thrown; an empty array is accepted and
        // gives an empty list.
        return HiddenConversationsDTO(
            conversationIds = conversationIds ?: throw Util.missingProperty(
                "conversationIds",
                "conversation_ids",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: HiddenConversationsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversation_ids")
        listOfStringAdapter.toJson(writer, value_.conversationIds)
        writer.endObject()
    }
}
