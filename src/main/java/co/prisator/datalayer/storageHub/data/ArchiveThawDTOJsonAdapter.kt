/*
 * Converts the JSON object with key client_archive_view_state into ArchiveThawDTO and back,
 * delegating the value to Moshi's ArchiveViewState adapter. The only property has no default, so
 * fromJson needs no mask or reflective constructor and calls the constructor directly.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class ArchiveThawDTOJsonAdapter : JsonAdapter<ArchiveThawDTO> {
    private val options: JsonReader.Options = JsonReader.Options.of("client_archive_view_state")
    private val nullableArchiveViewStateAdapter: JsonAdapter<ArchiveViewState?>
    public constructor(moshi: Moshi) {
        val nullableArchiveViewStateAdapter = moshi.adapter<ArchiveViewState?>(ArchiveViewState::class.java, emptySet(), "clientArchiveViewState")
        this.nullableArchiveViewStateAdapter = nullableArchiveViewStateAdapter
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ArchiveThawDTO {
        reader.beginObject()
        var clientArchiveViewState: ArchiveViewState? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {  // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent key and an explicit JSON null both leave the state null, and unknown
                // keys are skipped above.
                0 -> clientArchiveViewState = nullableArchiveViewStateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ArchiveThawDTO(
                clientArchiveViewState = clientArchiveViewState)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ArchiveThawDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_archive_view_state")
        // A null state is written as JSON null, which the writer drops along with its key when
        // serializeNulls is off.
        nullableArchiveViewStateAdapter.toJson(writer, value_.clientArchiveViewState)
        writer.endObject()
    }

    /**
     * Capacity 36 is the length of "GeneratedJsonAdapter(ArchiveThawDTO)".
     */
    override fun toString(): String  = buildString(
            capacity = 36,
    ) {
        append("GeneratedJsonAdapter(")
        append("ArchiveThawDTO")
        append(')')
    }
}
