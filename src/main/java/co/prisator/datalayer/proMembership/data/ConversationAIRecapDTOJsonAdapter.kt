/*
 * Moshi adapter that converts ConversationAIRecapDTO to and from a JSON object with four required
 * fields. fromJson accepts names in any order and matches each one against the options table by
 * index. It passes each value to a type-specific adapter built once from the injected Moshi, and
 * it skips unknown keys. Once the object closes, any field still unset raises a missing-property
 * error. toJson always writes all four fields in a fixed order.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ConversationAIRecapDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConversationAIRecapDTO>() {
    /**
     * This order fixes the indices used in fromJson: recap_id is 0, message_count 1,
     * catchup_summary_points 2 and created_at 3. Reordering the names means changing the when
     * branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("recap_id", "message_count", "catchup_summary_points", "created_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recapXid")

    /**
     * Asking for the primitive int class makes Moshi supply its built-in int adapter; createdAt is
     * handled the same way with the primitive long class.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(kotlin.Int::class.javaPrimitiveType!!, emptySet(), "messageCount")

    private val listOfMessageRecapDTOAdapter: JsonAdapter<List<MessageRecapDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MessageRecapDTO::class.java),
            emptySet(),
            "catchupSummaryPoints",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(kotlin.Long::class.javaPrimitiveType!!, emptySet(), "createdAt")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ConversationAIRecapDTO").append(')')
    }

    /**
     * Each local stays null until its key is read, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): ConversationAIRecapDTO {
        var recapXid: String? = null
        var messageCount: Int? = null
        var catchupSummaryPoints: List<MessageRecapDTO>? = null
        var createdAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once, and the error names
                // both the Kotlin property and the JSON key.
                0 -> recapXid =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recapXid", "recap_id", reader)
                1 -> messageCount =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageCount", "message_count", reader)
                2 -> catchupSummaryPoints =
                    listOfMessageRecapDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "catchupSummaryPoints",
                            "catchup_summary_points",
                            reader,
                        )
                3 -> createdAt =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader moves past both the name and
                    // its value, including any nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a payload without created_at gets through the loop but throws
        // missingProperty for createdAt here.
        return ConversationAIRecapDTO(
            recapXid = recapXid ?: throw Util.missingProperty("recapXid", "recap_id", reader),
            messageCount = messageCount ?: throw Util.missingProperty(
                "messageCount",
                "message_count",
                reader,
            ),
            catchupSummaryPoints = catchupSummaryPoints ?: throw Util.missingProperty(
                "catchupSummaryPoints",
                "catchup_summary_points",
                reader,
            ),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationAIRecapDTO?) {
        // Null input is rejected; wrap this adapter with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, even an empty summary list, so the output always carries all
        // four keys.
        writer.beginObject()
        writer.name("recap_id")
        stringAdapter.toJson(writer, value_.recapXid)
        writer.name("message_count")
        intAdapter.toJson(writer, value_.messageCount)
        writer.name("catchup_summary_points")
        listOfMessageRecapDTOAdapter.toJson(writer, value_.catchupSummaryPoints)
        writer.name("created_at")
        longAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
