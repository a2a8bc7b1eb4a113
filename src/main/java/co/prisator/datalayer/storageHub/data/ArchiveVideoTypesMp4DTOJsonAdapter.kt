/*
 * Moshi adapter that maps the JSON key "video_url" to ArchiveVideoTypesMp4DTO.videoUrl. fromJson
 * reads one object, keeps only that key and ignores the rest; toJson always writes the key and
 * passes the possibly null videoUrl to the string adapter.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArchiveVideoTypesMp4DTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArchiveVideoTypesMp4DTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("video_url")

    private val videoUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "videoUrl")

    /**
     * Capacity 45 is the exact length of the result: 21 characters of prefix, 23 of class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ArchiveVideoTypesMp4DTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ArchiveVideoTypesMp4DTO {
        var videoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "video_url" never appears, no error is raised and videoUrl stays null.
                0 -> videoUrl = videoUrlAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArchiveVideoTypesMp4DTO(
            videoUrl = videoUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArchiveVideoTypesMp4DTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video_url")
        videoUrlAdapter.toJson(writer, value_.videoUrl)
        writer.endObject()
    }
}
