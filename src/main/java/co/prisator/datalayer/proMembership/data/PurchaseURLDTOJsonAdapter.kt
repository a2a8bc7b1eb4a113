/*
 * Converts PurchaseURLDTO to and from JSON by hand, mapping the "redirect_url" key to redirectUrl.
 * fromJson walks the object's keys against a prebuilt options table, hands string values to an
 * adapter obtained from Moshi, and throws if the key is absent or null; toJson writes that single
 * key back.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [PurchaseURLDTO].
 */
class PurchaseURLDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseURLDTO>() {
    /**
     * Position 0 here is what selectName returns for "redirect_url", which the when below relies
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("redirect_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "redirectUrl"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PurchaseURLDTO)"

    override fun fromJson(reader: JsonReader): PurchaseURLDTO {
        var redirectUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key outside options; such keys are skipped, so extra
            // fields do not fail parsing.
            when (reader.selectName(options)) {
                // If the key appears more than once, the last value wins.
                0 ->
                    redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "redirectUrl",
                        "redirect_url",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reaching here without the key throws rather than building a DTO with null.
        return PurchaseURLDTO(
            redirectUrl = redirectUrl ?: throw Util.missingProperty(
                "redirectUrl",
                "redirect_url",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseURLDTO?) {
        // Null input is rejected; nullSafe() is needed to write nullable values.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("redirect_url")
        stringAdapter.toJson(writer, value_.redirectUrl)
        writer.endObject()
    }
}
