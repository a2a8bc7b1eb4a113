/*
 * Converts SecondsPrivacySettingsDTO to and from a JSON object whose only recognised key is
 * album_privacy, passing that key's value to a Moshi adapter for AlbumPrivacy. Reading skips any
 * other key and throws if album_privacy is absent or null, so a returned DTO always has a value.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecondsPrivacySettingsDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<SecondsPrivacySettingsDTO>() {
    /**
     * selectName returns 0 for album_privacy and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("album_privacy")

    private val albumPrivacyAdapter: JsonAdapter<AlbumPrivacy> =
        moshi.adapter(AlbumPrivacy::class.java, emptySet(), "albumPrivacy")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SecondsPrivacySettingsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SecondsPrivacySettingsDTO {
        var albumPrivacy: AlbumPrivacy? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    albumPrivacy = albumPrivacyAdapter.fromJson(reader)
                    // A JSON null throws here, naming both the Kotlin property and the JSON key.
                    if (albumPrivacy == null) {
                        throw Util.unexpectedNull(
                            "albumPrivacy", "album_privacy", reader
                        )
                    }
                }
                -1 -> {
                    // Other keys are consumed name and value together so the loop stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here means the key never appeared, which missingProperty reports.
        return SecondsPrivacySettingsDTO(
            albumPrivacy = albumPrivacy ?: throw Util.missingProperty(
                "albumPrivacy", "album_privacy", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecondsPrivacySettingsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes exactly one key, so the output can be read back by fromJson.
        writer.beginObject()
        writer.name("album_privacy")
        albumPrivacyAdapter.toJson(writer, value_.albumPrivacy)
        writer.endObject()
    }
}
