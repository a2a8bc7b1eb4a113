/*
 * Converts PostInviteResponseDTO to and from JSON and is the outermost of the invite adapters: it
 * hands the invites value to the InvitesDTO adapter, which in turn handles sms. fromJson collects
 * the four keys in any order into nullable locals and skips unknown keys. It builds the DTO only
 * after the object closes, so all four keys are required. toJson writes them back in a fixed
 * order.
 */
package co.prisator.invites.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostInviteResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PostInviteResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "invites",
            "created_at", "modified_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "conversationXid")

    private val invitesDTOAdapter: JsonAdapter<InvitesDTO> = moshi.adapter(InvitesDTO::class.java,
            emptySet(), "invites")

    /**
     * One Long adapter serves both created_at and modified_at, and the values are read as Long
     * with no unit conversion.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "createdAt")

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(")
        sb.append("PostInviteResponseDTO")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PostInviteResponseDTO {
        var conversationXid: String? = null
        var invites: InvitesDTO? = null
        var createdAt: Long? = null
        var modifiedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conversationXid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationXid", "conversation_id", reader)
                1 -> invites = invitesDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invites", "invites", reader)
                // A timestamp given as null throws here, and if a key appears twice the last value
                // is kept.
                2 -> createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                3 -> modifiedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedAt", "modified_at", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught only here: a body without modified_at gets through the loop and
        // then throws, naming modifiedAt and modified_at.
        return PostInviteResponseDTO(
            conversationXid = conversationXid ?: throw Util.missingProperty("conversationXid", "conversation_id", reader),
            invites = invites ?: throw Util.missingProperty("invites", "invites", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            modifiedAt = modifiedAt ?: throw Util.missingProperty("modifiedAt", "modified_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PostInviteResponseDTO?) {
        // Null input is refused here, and callers must wrap this adapter with nullSafe() to write
        // a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversation_id")
        stringAdapter.toJson(writer, value.conversationXid)

        writer.name("invites")
        invitesDTOAdapter.toJson(writer, value.invites)

        writer.name("created_at")
        longAdapter.toJson(writer, value.createdAt)

        writer.name("modified_at")
        longAdapter.toJson(writer, value.modifiedAt)

        writer.endObject()
    }
}
