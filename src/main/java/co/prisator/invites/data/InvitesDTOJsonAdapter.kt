/*
 * Reads and writes InvitesDTO as a JSON object with one required sms key, and hands the nested
 * value to the SmsDTO adapter obtained from Moshi. fromJson skips any other key and fails if sms
 * is null or absent. toJson refuses a null DTO.
 */
package co.prisator.invites.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<InvitesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sms")

    /**
     * This adapter parses the contents of the nested object, while this class only checks that sms
     * is present and non-null.
     */
    private val smsDTOAdapter: JsonAdapter<SmsDTO> = moshi.adapter(SmsDTO::class.java, emptySet(),
            "sms")

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(")
        sb.append("InvitesDTO")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): InvitesDTO {
        var sms: SmsDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sms = smsDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms", "sms", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If sms is missing, as in the input {}, the loop ends at once and this throws.
        return InvitesDTO(
            sms = sms ?: throw Util.missingProperty("sms", "sms", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitesDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sms")
        smsDTOAdapter.toJson(writer, value.sms)

        writer.endObject()
    }
}
