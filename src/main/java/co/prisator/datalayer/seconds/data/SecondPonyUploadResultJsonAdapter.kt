/*
 * Converts between SecondPonyUploadResult values and JSON objects with status, digest and video
 * keys. It uses one String adapter for the first two keys and a SecondVideoDTO adapter for video,
 * both taken from Moshi. fromJson stores each field in a local nullable and rejects an explicit
 * JSON null as soon as it is read. It skips unknown keys and checks that all three keys were
 * present only after the closing brace. toJson writes the same three keys in a fixed order.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecondPonyUploadResultJsonAdapter(moshi: Moshi) : JsonAdapter<SecondPonyUploadResult>() {
    /**
     * The order of these keys matters: selectName returns 0, 1 or 2 by position, and those numbers
     * pick the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "digest", "video"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    private val secondVideoDTOAdapter: JsonAdapter<SecondVideoDTO> =
        moshi.adapter(SecondVideoDTO::class.java, emptySet(), "video")

    override fun toString(): String = "GeneratedJsonAdapter(SecondPonyUploadResult)"

    override fun fromJson(reader: JsonReader): SecondPonyUploadResult {
        var status: String? = null
        var digest: String? = null
        var video: SecondVideoDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1, and both the key and its value are skipped; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                1 -> digest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("digest",
                    "digest", reader)
                2 -> video = secondVideoDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video",
                    "video", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught here, after endObject; for example {"status":"ok","digest":"d"}
        // is read fully and then fails on video.
        return SecondPonyUploadResult(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            digest = digest ?: throw Util.missingProperty("digest", "digest", reader),
            video = video ?: throw Util.missingProperty("video", "video", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecondPonyUploadResult?) {
        // A null value is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("digest")
        stringAdapter.toJson(writer, value_.digest)
        writer.name("video")
        secondVideoDTOAdapter.toJson(writer, value_.video)
        writer.endObject()
    }
}
