/*
 * Moshi adapter that turns a JSON object with an optional "mp4" key into ArchiveVideoTypesDTO and
 * back. fromJson walks the object's names once, hands the "mp4" value to a nested adapter obtained
 * from the Moshi instance, and skips every other key; toJson writes that same single key.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArchiveVideoTypesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArchiveVideoTypesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mp4")

    private val mp4Adapter: JsonAdapter<ArchiveVideoTypesMp4DTO?> =
        moshi.adapter(ArchiveVideoTypesMp4DTO::class.java, emptySet(), "mp4")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ArchiveVideoTypesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ArchiveVideoTypesDTO {
        var mp4: ArchiveVideoTypesMp4DTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "mp4" and -1 for any other name, which it leaves unread, so
            // skipName must come before skipValue; a repeated "mp4" overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> mp4 = mp4Adapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "mp4" key is not an error here: mp4 simply stays null.
        return ArchiveVideoTypesDTO(
            mp4 = mp4
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArchiveVideoTypesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mp4")
        mp4Adapter.toJson(writer, value_.mp4)
        writer.endObject()
    }
}
