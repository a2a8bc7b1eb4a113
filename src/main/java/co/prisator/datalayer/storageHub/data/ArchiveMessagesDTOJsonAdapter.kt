/*
 * Converts the JSON wrapper object holding entries into ArchiveMessagesDTO and back, with each
 * list element handled by the ArchiveMessageDTO adapter. When entries is absent, fromJson
 * reflectively calls the Kotlin default-argument constructor, so entries gets its emptyList
 * default. That constructor is looked up once and cached in constructorRef.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ArchiveMessagesDTOJsonAdapter : JsonAdapter<ArchiveMessagesDTO> {
    @Volatile
    private var constructorRef: Constructor<ArchiveMessagesDTO>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("entries")
    private val listOfArchiveMessageDTOAdapter: JsonAdapter<List<ArchiveMessageDTO>>
    public constructor(moshi: Moshi) {
        // The parameterized List type makes Moshi build a collection adapter that reads each
        // element with the ArchiveMessageDTO adapter.
        val listOfArchiveMessageDTOAdapter = moshi.adapter<List<ArchiveMessageDTO>>(Types.newParameterizedType(List::class.java, ArchiveMessageDTO::class.java), emptySet(),
            "entries"
        )
        this.listOfArchiveMessageDTOAdapter = listOfArchiveMessageDTOAdapter
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ArchiveMessagesDTO {
        reader.beginObject()
        var entries: List<ArchiveMessageDTO>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {  // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    entries = listOfArchiveMessageDTOAdapter.fromJson(reader)
                    // An explicit "entries": null throws here, while an absent key falls through
                    // to the default.
                    if (entries == null) {
                        throw Util.unexpectedNull("entries", "entries", reader)
                    }
                    // Clearing bit 0 records that entries was read, which makes mask0 equal
                    // 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {} leaves mask0 at -1, so the else branch passes mask -1 and the
        // constructor substitutes emptyList. {"entries":[]} clears bit 0 and builds directly. The
        // cast only narrows the nullable local, which is non-null on this path.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ArchiveMessagesDTO(entries as List<ArchiveMessageDTO>
        )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor:
    Constructor<ArchiveMessagesDTO> = this.constructorRef ?: ArchiveMessagesDTO::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the constructor whose parameters are List, the Int mask and the marker class.
            this.constructorRef = it
            }

            return constructor.newInstance(
                entries,
        mask0,        null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ArchiveMessagesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        listOfArchiveMessageDTOAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }

    /**
     * Capacity 40 is the length of "GeneratedJsonAdapter(ArchiveMessagesDTO)".
     */
    override fun toString(): String  = buildString(
            capacity = 40,
    ) {
        append("GeneratedJsonAdapter(")
        append("ArchiveMessagesDTO")
        append(')')
    }
}
