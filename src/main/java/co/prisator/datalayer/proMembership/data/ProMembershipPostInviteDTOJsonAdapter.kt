/*
 * Reads and writes ProMembershipPostInviteDTO, whose only property is the required invites object.
 * Parsing looks for the single key invites and delegates its value to the nested adapter obtained
 * from Moshi. Any other key is skipped, and parsing fails if invites is null or absent. Writing
 * emits that one key through the same nested adapter.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProMembershipPostInviteDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProMembershipPostInviteDTO>() {

    /**
     * Index 0 is the only possible match; every other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invites")
    private val proMembershipPostInviteInvitesDTOAdapter: JsonAdapter<ProMembershipPostInviteInvitesDTO> =
        moshi.adapter(ProMembershipPostInviteInvitesDTO::class.java, emptySet(), "invites")

    override fun toString(): String =
        StringBuilder(48).append("GeneratedJsonAdapter(").append("ProMembershipPostInviteDTO")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): ProMembershipPostInviteDTO {
        reader.beginObject()
        var invites: ProMembershipPostInviteInvitesDTO? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    invites = proMembershipPostInviteInvitesDTOAdapter.fromJson(reader)
                    if (invites == null) throw Util.unexpectedNull("invites", "invites", reader)
                }
            }
        }
        reader.endObject()
        // Absence and explicit null fail differently: {} reaches this missingProperty check, while
        // {"invites": null} has already failed inside the loop with unexpectedNull.
        if (invites == null) throw Util.missingProperty("invites", "invites", reader)
        return ProMembershipPostInviteDTO(invites)
    }

    override fun toJson(writer: JsonWriter, value_: ProMembershipPostInviteDTO?) {
        // Null input is refused rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("invites")
        proMembershipPostInviteInvitesDTOAdapter.toJson(writer, value_.invites)
        writer.endObject()
    }
}
