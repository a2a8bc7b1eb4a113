/*
 * Converts SummaryDTO to and from a JSON object with a single "summary" key. Reading tolerates
 * gaps: a missing key and a JSON null both give a null summary, and unknown keys are skipped.
 * Writing always emits the summary name, passing null through the nullable adapter.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class SummaryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SummaryDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("summary")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "summary")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SummaryDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SummaryDTO {
        var summary: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is accepted and stored as null. If the key repeats, the last value
                // wins.
                0 -> summary = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no missing-property check, so {} yields SummaryDTO(summary = null).
        return SummaryDTO(
            summary = summary
        )
    }

    override fun toJson(writer: JsonWriter, value_: SummaryDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary")
        // A null summary goes through the nullable adapter, so writing does not throw on it.
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }
}
