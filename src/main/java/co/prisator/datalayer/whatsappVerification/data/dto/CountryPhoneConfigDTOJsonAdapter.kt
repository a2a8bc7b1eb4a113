/*
 * Converts CountryPhoneConfigDTO to and from a JSON object through Moshi, using element adapters
 * fetched once per adapter instance for the two list fields. fromJson records in a bit mask
 * whether the defaulted "countries" key appeared. It then builds the object either directly or
 * through a cached default-argument constructor looked up by reflection.
 */
package co.prisator.datalayer.whatsappVerification.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class CountryPhoneConfigDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CountryPhoneConfigDTO>() {
    /**
     * The index order matters: selectName returns 0 for "whatsapp_required_countries" and 1 for
     * "countries", and the when in fromJson relies on this.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("whatsapp_required_countries",
        "countries")

    private val listOfWhatsAppCountryDTOAdapter: JsonAdapter<List<WhatsAppCountryDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WhatsAppCountryDTO::class.java),
            emptySet(), "whatsappRequiredCountries")

    private val nullableListOfUserChoiceCountryDTOAdapter:
            JsonAdapter<List<UserChoiceCountryDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserChoiceCountryDTO::class.java),
            emptySet(), "userChoiceCountries")

    @Volatile
    private var constructorRef: Constructor<CountryPhoneConfigDTO>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CountryPhoneConfigDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CountryPhoneConfigDTO {
        var whatsappRequiredCountries: List<WhatsAppCountryDTO>? = null
        var userChoiceCountries: List<UserChoiceCountryDTO>? = null
        // Every bit starts set, meaning "use the default"; bit 1 (value 2) stands for
        // userChoiceCountries, the only parameter with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null value throws unexpectedNull, unlike the missingProperty
                    // thrown when the key is absent; a repeated key overwrites the earlier value.
                    whatsappRequiredCountries = listOfWhatsAppCountryDTOAdapter.fromJson(reader) ?:
                            throw unexpectedNull("whatsappRequiredCountries",
                                "whatsapp_required_countries", reader)
                }
                1 -> {
                    userChoiceCountries = nullableListOfUserChoiceCountryDTOAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3, which marks "countries" as supplied even if
                    // its value was null.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means the only defaulted field was read, so the plain constructor suffices;
        // {"whatsapp_required_countries":[],"countries":null} lands here with null.
        if (mask0 == -3) {
            @Suppress("UNCHECKED_CAST")
            return CountryPhoneConfigDTO(
                whatsappRequiredCountries = whatsappRequiredCountries ?: throw
                        missingProperty("whatsappRequiredCountries", "whatsapp_required_countries",
                            reader),
                userChoiceCountries = userChoiceCountries)
        } else {
            // Reached when "countries" was absent and the mask is still -1; this constructor takes
            // both lists, the int mask and a marker, and applies the declared default wherever a
            // bit is set.
            val localConstructor: Constructor<CountryPhoneConfigDTO> =
                this.constructorRef ?:
                        CountryPhoneConfigDTO::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
            return localConstructor.newInstance(
                whatsappRequiredCountries ?: throw missingProperty("whatsappRequiredCountries",
                    "whatsapp_required_countries", reader),
                userChoiceCountries,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null value instead of writing JSON null; both keys are always written, with
     * "countries" passed through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: CountryPhoneConfigDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("whatsapp_required_countries")
        listOfWhatsAppCountryDTOAdapter.toJson(writer, value_.whatsappRequiredCountries)
        writer.name("countries")
        nullableListOfUserChoiceCountryDTOAdapter.toJson(writer, value_.userChoiceCountries)
        writer.endObject()
    }
}
