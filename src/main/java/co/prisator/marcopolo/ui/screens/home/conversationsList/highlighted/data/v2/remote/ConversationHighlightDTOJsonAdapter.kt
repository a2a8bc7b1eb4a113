/*
 * Reads and writes ConversationHighlightDTO JSON by hand, using the same four keys as its @Json
 * annotations. fromJson scans the object once and stores each recognised field, then builds the
 * DTO, failing if any field was absent; toJson writes the four fields in a fixed order. String and
 * Instant conversion is delegated to adapters looked up from the supplied Moshi, so the accepted
 * timestamp format depends on the Instant adapter that instance has.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.Instant

class ConversationHighlightDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationHighlightDTO>() {
    /**
     * Order matters: selectName returns the index into this list, and the when in fromJson maps
     * indices 0 to 3 to fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "conversation_id", "highlight_reason", "highlight_start", "highlight_end")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "conversationXid")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
            emptySet(), "intervalStart")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ConversationHighlightDTO").append(')') }

    override fun fromJson(reader: JsonReader): ConversationHighlightDTO {
        var conversationXid: String? = null
        var reason: String? = null
        var intervalStart: Instant? = null
        var intervalEnd: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any known key throws at once, while a key that appears
            // twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> conversationXid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("conversationXid", "conversation_id", reader)
                1 -> reason = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reason", "highlight_reason", reader)
                2 -> intervalStart = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("intervalStart", "highlight_start", reader)
                3 -> intervalEnd = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("intervalEnd", "highlight_end", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // -1 means a name outside options; both the name and its value are skipped, so
                    // extra server fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so when several keys are missing the error names the
        // first missing one in this order.
        return ConversationHighlightDTO(
                conversationXid = conversationXid ?: throw Util.missingProperty("conversationXid", "conversation_id", reader),
                reason = reason ?: throw Util.missingProperty("reason", "highlight_reason", reader),
                intervalStart = intervalStart ?: throw Util.missingProperty("intervalStart", "highlight_start", reader),
                intervalEnd = intervalEnd ?: throw Util.missingProperty("intervalEnd", "highlight_end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationHighlightDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversation_id")
        stringAdapter.toJson(writer, value_.conversationXid)
        writer.name("highlight_reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("highlight_start")
        instantAdapter.toJson(writer, value_.intervalStart)
        writer.name("highlight_end")
        instantAdapter.toJson(writer, value_.intervalEnd)
        writer.endObject()
    }
}
