/*
 * Converts ProMembershipPostInviteInvitesSmsInvitedDTO to and from a JSON object that holds one
 * string under user_id, mapped to the userXid property. Its errors name both userXid and user_id,
 * so a failure can be traced on either side.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProMembershipPostInviteInvitesSmsInvitedDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<ProMembershipPostInviteInvitesSmsInvitedDTO>() {
    /**
     * Only user_id maps to index 0; any other key, including userXid itself, falls to -1 and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userXid")

    public override fun fromJson(reader: JsonReader): ProMembershipPostInviteInvitesSmsInvitedDTO {
        var userXid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails immediately, while an absent key fails only after
                // endObject below.
                0 -> userXid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userXid", "user_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProMembershipPostInviteInvitesSmsInvitedDTO(
                userXid = userXid ?: throw Util.missingProperty("userXid", "user_id", reader))
    }

    public override fun toJson(writer: JsonWriter, value_:
            ProMembershipPostInviteInvitesSmsInvitedDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        // Writes the key user_id, not the property name, so fromJson can read the output back.
        stringAdapter.toJson(writer, value_.userXid)
        writer.endObject()
    }

    public override fun toString(): String =
            buildString(65) {
                append("GeneratedJsonAdapter(").append("ProMembershipPostInviteInvitesSmsInvitedDTO")
                append(')')
            }
}
