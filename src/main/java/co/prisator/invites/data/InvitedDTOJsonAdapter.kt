/*
 * Converts InvitedDTO to and from a JSON object with snake_case keys through Moshi. fromJson reads
 * the object key by key, matches each name against the options table by index and hands the value
 * to a shared String or Boolean adapter. It builds the DTO only after the closing brace, so each
 * of the five properties must be present. toJson writes the same five keys in a fixed order.
 */
package co.prisator.invites.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitedDTOJsonAdapter(moshi: Moshi) : JsonAdapter<InvitedDTO>() {
    /**
     * The order here must match the when branches in fromJson: user_id is 0, phone 1, external_id
     * 2, is_registered 3 and was_ever_registered 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "phone", "external_id",
            "is_registered", "was_ever_registered")

    /**
     * This one String adapter serves user_id, phone and external_id, and the Boolean adapter below
     * serves both flags.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userXid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRegistered")

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(")
        sb.append("InvitedDTO")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): InvitedDTO {
        // These nullable locals record which keys were seen, and a repeated key overwrites the
        // earlier value.
        var userXid: String? = null
        var phone: String? = null
        var externalId: String? = null
        var isRegistered: Boolean? = null
        var wasEverRegistered: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null, such as "user_id": null, fails here at once instead of
                // reaching the missing-property check.
                0 -> userXid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userXid", "user_id", reader)
                1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                2 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId", "external_id", reader)
                3 -> isRegistered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRegistered", "is_registered", reader)
                4 -> wasEverRegistered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wasEverRegistered", "was_ever_registered", reader)
                -1 -> {
                    // When selectName returns -1 the key is unknown, so its name and value are
                    // skipped and extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, and this throws after endObject,
        // naming both the Kotlin property and the JSON key.
        return InvitedDTO(
            userXid = userXid ?: throw Util.missingProperty("userXid", "user_id", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            externalId = externalId ?: throw Util.missingProperty("externalId", "external_id", reader),
            isRegistered = isRegistered ?: throw Util.missingProperty("isRegistered", "is_registered", reader),
            wasEverRegistered = wasEverRegistered ?: throw Util.missingProperty("wasEverRegistered", "was_ever_registered", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitedDTO?) {
        // A null DTO is refused here, and callers that need a JSON null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userXid)

        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)

        writer.name("external_id")
        stringAdapter.toJson(writer, value.externalId)

        writer.name("is_registered")
        booleanAdapter.toJson(writer, value.isRegistered)

        writer.name("was_ever_registered")
        booleanAdapter.toJson(writer, value.wasEverRegistered)

        writer.endObject()
    }
}
