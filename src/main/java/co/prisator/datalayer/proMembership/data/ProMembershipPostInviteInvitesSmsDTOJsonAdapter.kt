/*
 * Converts ProMembershipPostInviteInvitesSmsDTO to and from a JSON object with the single key
 * invited. The nested value is read and written by the adapter Moshi returns for
 * ProMembershipPostInviteInvitesSmsInvitedDTO, which is looked up once at construction.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProMembershipPostInviteInvitesSmsDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<ProMembershipPostInviteInvitesSmsDTO>() {
    /**
     * selectName returns the key's position in this table, so invited gives 0 and any other key
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invited")

    private val proMembershipPostInviteInvitesSmsInvitedDTOAdapter:
            JsonAdapter<ProMembershipPostInviteInvitesSmsInvitedDTO> =
            moshi.adapter<ProMembershipPostInviteInvitesSmsInvitedDTO>(
            ProMembershipPostInviteInvitesSmsInvitedDTO::class.java, emptySet(), "invited")

    public override fun fromJson(reader: JsonReader): ProMembershipPostInviteInvitesSmsDTO {
        // Stays null until invited is read; if the key repeats, the later value overwrites the
        // earlier one.
        var invited: ProMembershipPostInviteInvitesSmsInvitedDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> invited = proMembershipPostInviteInvitesSmsInvitedDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("invited", "invited", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-key check runs only after the closing brace has been consumed.
        reader.endObject()
        return ProMembershipPostInviteInvitesSmsDTO(
                invited = invited ?: throw Util.missingProperty("invited", "invited", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProMembershipPostInviteInvitesSmsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invited")
        proMembershipPostInviteInvitesSmsInvitedDTOAdapter.toJson(writer, value_.invited)
        writer.endObject()
    }

    public override fun toString(): String =
            buildString(58) {
                append("GeneratedJsonAdapter(").append("ProMembershipPostInviteInvitesSmsDTO")
                append(')')
            }
}
