/*
 * Converts SecondsSubscribersDTO to and from JSON with Moshi, passing each list element to the
 * SecondsSubscriberDTO adapter Moshi resolves for that type. If the subscribers key is present,
 * fromJson calls the constructor directly. If it is absent, fromJson calls the cached synthetic
 * defaults constructor so the class's empty-list default applies. Unknown keys are skipped, and a
 * JSON null for subscribers throws.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondsSubscribersDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SecondsSubscribersDTO>() {
    private val options: Options = Options.of("subscribers")
    /**
     * The parameterized List type makes Moshi supply a list adapter that delegates each element to
     * the element type's adapter.
     */
    private val listOfSecondsSubscriberDTOAdapter: JsonAdapter<List<SecondsSubscriberDTO>> =
        moshi.adapter<List<SecondsSubscriberDTO>>(
            Types.newParameterizedType(
                List::class.java, SecondsSubscriberDTO::class.java
            ), emptySet(), "subscribers")
    /**
     * Looked up only when the subscribers key is absent, then reused. This follows the same lazy,
     * volatile caching as the single-subscriber adapter.
     */
    @Volatile
    private var constructorRef: Constructor<SecondsSubscribersDTO>? = null

    override fun toJson(writer: JsonWriter, value_: SecondsSubscribersDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribers")
        listOfSecondsSubscriberDTOAdapter.toJson(
            writer,
            value_.subscribers
        )
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SecondsSubscribersDTO {
        var subscribers: List<SecondsSubscriberDTO>? = null
        // Bit 0 stands for the only parameter, subscribers. It stays set while that key has not
        // been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscribers = listOfSecondsSubscriberDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)
                    // -0x2 is -1 with bit 0 cleared.
                    mask = mask and -0x2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this branch means subscribers was assigned a non-null list, so the cast below
        // cannot fail. For an empty JSON object {}, mask stays -1 and the reflective path runs
        // instead.
        if (mask == -0x2) {
            // All parameters with defaults are set, invoke the constructor directly
            return SecondsSubscribersDTO(
                subscribers = subscribers as List<SecondsSubscriberDTO>)
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SecondsSubscribersDTO> = this.constructorRef ?: SecondsSubscribersDTO::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // Here subscribers is null, but mask -1 keeps bit 0 set, so the synthetic constructor
        // substitutes emptyList(). The trailing null fills the marker parameter.
        return localConstructor.newInstance(subscribers, mask, null)
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for "SecondsSubscribersDTO" and 1 for ')'.
     */
    override fun toString(): String {
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(")
            .append("SecondsSubscribersDTO")
            .append(')')
            .toString()
    }
}
