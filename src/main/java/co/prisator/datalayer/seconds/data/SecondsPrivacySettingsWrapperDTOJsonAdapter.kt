/*
 * Converts SecondsPrivacySettingsWrapperDTO to and from a JSON object with one recognised key,
 * settings, whose value is passed on to the SecondsPrivacySettingsDTO adapter. A nested
 * album_privacy therefore gets the same null and missing checks as the outer key. Other keys are
 * ignored when reading.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecondsPrivacySettingsWrapperDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<SecondsPrivacySettingsWrapperDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("settings")

    /**
     * Resolved through Moshi once at construction and reused for every read and write.
     */
    private val secondsPrivacySettingsDTOAdapter: JsonAdapter<SecondsPrivacySettingsDTO> =
        moshi.adapter(SecondsPrivacySettingsDTO::class.java, emptySet(), "settings")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("SecondsPrivacySettingsWrapperDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SecondsPrivacySettingsWrapperDTO {
        var settings: SecondsPrivacySettingsDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    settings = secondsPrivacySettingsDTOAdapter.fromJson(reader)
                    // An explicit JSON null for settings is rejected here, before the loop moves
                    // on.
                    if (settings == null) {
                        throw Util.unexpectedNull("settings", "settings", reader)
                    }
                }
                -1 -> {
                    // Any unrecognised key is skipped with its value, whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if settings never appeared in the object.
        return SecondsPrivacySettingsWrapperDTO(
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecondsPrivacySettingsWrapperDTO?) {
        // Null values are refused; wrapping with nullSafe() makes them write as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("settings")
        secondsPrivacySettingsDTOAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
