/*
 * Converts SecondVideoDTO to and from a JSON object with the keys video_id and read_token, which
 * map to videoXid and readToken. Reading and writing share one String adapter taken from the Moshi
 * instance. Reading matches each name against a fixed options table by index, and writing emits
 * the two keys in that same order.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecondVideoDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SecondVideoDTO>() {
    /**
     * Index order here drives the when in fromJson: 0 is video_id and 1 is read_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("video_id", "read_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "videoXid")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SecondVideoDTO").append(')') }

    override fun fromJson(reader: JsonReader): SecondVideoDTO {
        var videoXid: String? = null
        var readToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so extra fields are skipped and do
            // not fail the read.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once; an absent key is caught only after
                // the loop.
                0 -> videoXid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoXid", "video_id", reader)
                1 -> readToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readToken", "read_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value; a key never seen throws missingProperty here.
        return SecondVideoDTO(
            videoXid = videoXid ?: throw Util.missingProperty("videoXid", "video_id", reader),
            readToken = readToken ?: throw Util.missingProperty("readToken", "read_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecondVideoDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video_id")
        stringAdapter.toJson(writer, value_.videoXid)
        writer.name("read_token")
        stringAdapter.toJson(writer, value_.readToken)
        writer.endObject()
    }
}
