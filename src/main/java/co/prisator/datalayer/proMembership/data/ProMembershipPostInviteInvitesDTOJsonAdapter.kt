/*
 * Converts the invites JSON object to and from ProMembershipPostInviteInvitesDTO, whose one
 * property sms is required. fromJson scans the keys, passes the sms value to the adapter Moshi
 * supplies for ProMembershipPostInviteInvitesSmsDTO, and ignores unknown keys. It rejects an
 * explicit null or a missing sms. toJson writes the single sms key through that same adapter.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProMembershipPostInviteInvitesDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProMembershipPostInviteInvitesDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sms")
    private val proMembershipPostInviteInvitesSmsDTOAdapter: JsonAdapter<ProMembershipPostInviteInvitesSmsDTO> =
        moshi.adapter(ProMembershipPostInviteInvitesSmsDTO::class.java, emptySet(), "sms")

    override fun toString(): String =
        StringBuilder(55).append("GeneratedJsonAdapter(").append("ProMembershipPostInviteInvitesDTO")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): ProMembershipPostInviteInvitesDTO {
        reader.beginObject()
        var sms: ProMembershipPostInviteInvitesSmsDTO? = null

        while (reader.hasNext()) {
            // Unmatched keys return -1 and are skipped with their values; a repeated sms key
            // replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    sms = proMembershipPostInviteInvitesSmsDTOAdapter.fromJson(reader)
                    if (sms == null) throw Util.unexpectedNull("sms", "sms", reader)
                }
            }
        }
        reader.endObject()
        // sms can be null here only when the key never appeared, because a JSON null was already
        // rejected in the loop; {} fails here and {"sms": null} fails above.
        if (sms == null) throw Util.missingProperty("sms", "sms", reader)
        return ProMembershipPostInviteInvitesDTO(sms)
    }

    override fun toJson(writer: JsonWriter, value_: ProMembershipPostInviteInvitesDTO?) {
        // Null input is rejected instead of being written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sms")
        proMembershipPostInviteInvitesSmsDTOAdapter.toJson(writer, value_.sms)
        writer.endObject()
    }
}
