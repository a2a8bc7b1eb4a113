/*
 * Reads and writes an SmsDTO as a JSON object with the keys invited, message, messages, url and
 * invite_id. fromJson matches each key to an index in options, hands the value to the adapter for
 * its type, keeps the results in locals and builds SmsDTO only once the whole object is read.
 * toJson writes all five keys back in a fixed order. The three value adapters are taken from the
 * Moshi instance once, at construction, and every call reuses them; stringAdapter serves message,
 * url and invite_id alike.
 */
package co.prisator.invites.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@StabilityInferred(parameters = 0)
internal class SmsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SmsDTO>() {

    /**
     * selectName returns a name's position in this list, and the branches in fromJson match on
     * those positions, so reordering names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "invited",
        "message",
        "messages",
        "url",
        "invite_id",
    )

    private val invitedDTOAdapter: JsonAdapter<InvitedDTO?> = moshi.adapter(
        InvitedDTO::class.java,
        emptySet(),
        "invited",
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message",
    )

    /**
     * A parameterized List<String> type keeps the element type, so each item is read as a String.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "messages",
    )

    override fun toString(): String = StringBuilder(28)
        .append("GeneratedJsonAdapter(")
        .append("SmsDTO")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): SmsDTO {
        reader.beginObject()
        var invited: InvitedDTO? = null
        var message: String? = null
        var messages: List<String>? = null
        var url: String? = null
        var inviteId: String? = null
        var selection: Int
        while (reader.hasNext()) {
            // Returns -1 for any key not in options.
            selection = reader.selectName(options)
            when (selection) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the input are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present but null, such as {"invited": null}, throws here. If a key
                // appears twice, the later value overwrites the earlier one.
                0 -> invited = invitedDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "invited",
                        "invited",
                        reader,
                    )
                1 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader,
                    )
                2 -> messages = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "messages",
                        "messages",
                        reader,
                    )
                3 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader,
                    )
                // The error names both the Kotlin property inviteId and the JSON key invite_id.
                4 -> inviteId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "inviteId",
                        "invite_id",
                        reader,
                    )
            }
        }
        // Consumes the closing brace, leaving the reader after the object.
        reader.endObject()
        // Absent keys are detected only here, after the whole object is read; any one of the five
        // missing throws.
        return SmsDTO(
            invited = invited ?: throw Util.missingProperty("invited", "invited", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            messages = messages ?: throw Util.missingProperty("messages", "messages", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            inviteId = inviteId ?: throw Util.missingProperty(
                "inviteId",
                "invite_id",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SmsDTO?) {
        if (value_ == null) {
            // A null SmsDTO is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in this fixed order whatever order they were read in.
        writer.name("invited")
        invitedDTOAdapter.toJson(writer, value_.invited)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("messages")
        listOfStringAdapter.toJson(writer, value_.messages)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("invite_id")
        stringAdapter.toJson(writer, value_.inviteId)
        writer.endObject()
    }
}
