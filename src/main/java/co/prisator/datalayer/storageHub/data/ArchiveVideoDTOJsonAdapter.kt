/*
 * Converts ArchiveVideoDTO to and from JSON objects. fromJson reads keys in any order into local
 * nullable slots and skips unknown ones; only after the closing brace does it check that both
 * required strings arrived. toJson writes the four keys in a fixed order. No parameter has a
 * default, so the constructor is always called directly.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArchiveVideoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ArchiveVideoDTO>() {
    /**
     * Positions 0 to 3 here select the matching when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("video_id", "read_token",
            "video_types", "thumbnail_url")

    /**
     * This non-null String adapter is shared by videoId and readToken.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "videoId")

    private val nullableArchiveVideoTypesDTOAdapter: JsonAdapter<ArchiveVideoTypesDTO?> =
            moshi.adapter(ArchiveVideoTypesDTO::class.java, emptySet(), "videoTypes")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "thumbnailUrl")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ArchiveVideoDTO").append(')') }

    override fun fromJson(reader: JsonReader): ArchiveVideoDTO {
        var videoId: String? = null
        var readToken: String? = null
        var videoTypes: ArchiveVideoTypesDTO? = null
        var thumbnailUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for video_id or read_token throws at once, unlike an
                    // absent key, which is caught only after the whole object is read.
                    videoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId",
                            "video_id", reader)
                }
                1 -> {
                    readToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readToken",
                            "read_token", reader)
                }
                2 -> {
                    // Nullable fields accept both absent keys and explicit nulls, and leave null
                    // either way.
                    videoTypes = nullableArchiveVideoTypesDTOAdapter.fromJson(reader)
                }
                3 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"video_id":"a"} parses without error up to here, then throws because
        // read_token never appeared; a repeated key keeps its last value.
        return ArchiveVideoDTO(
                videoId = videoId ?: throw Util.missingProperty("videoId", "video_id", reader),
                readToken = readToken ?: throw Util.missingProperty("readToken", "read_token", reader),
                videoTypes = videoTypes,
                thumbnailUrl = thumbnailUrl
        )
    }

    /**
     * Nulls for videoTypes and thumbnailUrl pass through the nullable adapters, and their output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ArchiveVideoDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video_id")
        stringAdapter.toJson(writer, value_.videoId)
        writer.name("read_token")
        stringAdapter.toJson(writer, value_.readToken)
        writer.name("video_types")
        nullableArchiveVideoTypesDTOAdapter.toJson(writer, value_.videoTypes)
        writer.name("thumbnail_url")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.endObject()
    }
}
