/*
 * Converts a WhatsAppCountryDTO to and from a JSON object with the keys country_code, phone_code
 * and country_name, using Moshi's streaming reader and writer. fromJson matches each key by its
 * index in options and stores the value in a local nullable. It builds the DTO only after
 * endObject, and throws if a field held a JSON null or never appeared. toJson writes the three
 * fields in a fixed order through the same two adapters, which are fetched once from the given
 * Moshi instance when the adapter is constructed.
 */
package co.prisator.datalayer.whatsappVerification.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WhatsAppCountryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<WhatsAppCountryDTO>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * it, so reordering the keys means reordering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("country_code", "phone_code", "country_name")

    /**
     * This one adapter serves both string fields, country_code and country_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "countryCode"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "phoneCode"
    )

    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(")
        .append("WhatsAppCountryDTO")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): WhatsAppCountryDTO {
        var countryCode: String? = null
        var phoneCode: Int? = null
        var countryName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once instead of leaving the field unset and reporting
                // it as missing later.
                0 -> countryCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "countryCode",
                        "country_code",
                        reader
                    )
                1 -> phoneCode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "phoneCode",
                        "phone_code",
                        reader
                    )
                2 -> countryName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "countryName",
                        "country_name",
                        reader
                    )
                -1 -> {
                    // Unknown keys return -1 and are skipped with their values, so extra fields in
                    // the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object throws missingProperty, e.g.
        // {"country_code":"US","country_name":"United States"} fails on phoneCode.
        return WhatsAppCountryDTO(
            countryCode = countryCode ?: throw Util.missingProperty(
                "countryCode",
                "country_code",
                reader
            ),
            phoneCode = phoneCode ?: throw Util.missingProperty(
                "phoneCode",
                "phone_code",
                reader
            ),
            countryName = countryName ?: throw Util.missingProperty(
                "countryName",
                "country_name",
                reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhatsAppCountryDTO?) {
        // A null value is rejected here; nullable values must be written through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("phone_code")
        intAdapter.toJson(writer, value_.phoneCode)
        writer.name("country_name")
        stringAdapter.toJson(writer, value_.countryName)
        writer.endObject()
    }
}
