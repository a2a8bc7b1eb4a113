/*
 * Converts UserChoiceCountryDTO to and from a JSON object through Moshi, with one delegate adapter
 * per field type. fromJson gathers the three values into nullable locals while scanning names,
 * then requires all of them before constructing. toJson writes the three keys in a fixed order.
 */
package co.prisator.datalayer.whatsappVerification.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class UserChoiceCountryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserChoiceCountryDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone_code", "country_code",
        "allowed_delivery_methods")

    /**
     * The primitive int type matches the non-null phoneCode; the last argument names the field for
     * error reporting.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "phoneCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "countryCode")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "allowedDeliveryMethods")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserChoiceCountryDTO").append(')')
    }

    /**
     * No field has a default, so no mask or reflection is needed: every key must appear with a
     * non-null value, or missingProperty or unexpectedNull is thrown.
     */
    override fun fromJson(reader: JsonReader): UserChoiceCountryDTO {
        var phoneCode: Int? = null
        var countryCode: String? = null
        var allowedDeliveryMethods: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The returned index follows options: 0 is phone_code, 1 is country_code and 2 is
            // allowed_delivery_methods, while -1 is any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, and a duplicate key overwrites the earlier
                    // value.
                    phoneCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("phoneCode",
                        "phone_code", reader)
                }
                1 -> {
                    countryCode = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("countryCode", "country_code", reader)
                }
                2 -> {
                    allowedDeliveryMethods = listOfStringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("allowedDeliveryMethods",
                                "allowed_delivery_methods", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned, so unknown
                    // keys are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so when several keys are absent the error names
        // phoneCode first; for example, {} fails on phone_code.
        return UserChoiceCountryDTO(
            phoneCode = phoneCode ?: throw missingProperty("phoneCode", "phone_code", reader),
            countryCode = countryCode ?: throw missingProperty("countryCode", "country_code",
                reader),
            allowedDeliveryMethods = allowedDeliveryMethods ?: throw
            missingProperty("allowedDeliveryMethods", "allowed_delivery_methods", reader)
        )
    }

    /**
     * Null input throws rather than writing JSON null; callers who need null must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserChoiceCountryDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_code")
        intAdapter.toJson(writer, value_.phoneCode)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("allowed_delivery_methods")
        listOfStringAdapter.toJson(writer, value_.allowedDeliveryMethods)
        writer.endObject()
    }
}
