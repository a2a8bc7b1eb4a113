/*
 * Moshi adapter that reads and writes SecondsSubscriptionsDTO and hands the list elements to a
 * Moshi adapter for List<SecondsSubscriptionDTO>. fromJson records in a bit mask whether the
 * "subscriptions" key was read. When it was, the primary constructor is called directly. Otherwise
 * the synthetic defaults constructor is found by reflection and kept in constructorRef, so the
 * Kotlin default applies. toJson always writes the key.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondsSubscriptionsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecondsSubscriptionsDTO>() {
    public override fun toString(): kotlin.String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("SecondsSubscriptionsDTO").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")

    private val listOfSecondsSubscriptionDTOAdapter: JsonAdapter<kotlin.collections.List<SecondsSubscriptionDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SecondsSubscriptionDTO::class.java), emptySet(),
                "subscriptions")

    @Volatile
    private var constructorRef: Constructor<SecondsSubscriptionsDTO>? = null

    public override fun fromJson(reader: JsonReader): SecondsSubscriptionsDTO {
        var subscriptions: kotlin.collections.List<SecondsSubscriptionDTO>? = null
        // All bits start set; a set bit 0 means the subscriptions argument was not supplied and
        // its default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscriptions = listOfSecondsSubscriptionDTOAdapter.fromJson(reader)
                    if (subscriptions == null) {
                        // An explicit JSON null is rejected here instead of falling back to the
                        // default list.
                        throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
                    }
                    // Clears bit 0, so -1 (0xffffffff) becomes 0xfffffffe. If the key appears
                    // twice, the last value read is kept.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only once bit 0 has been cleared, which means a non-null list was read, so the
        // cast below holds.
        if (mask0 == 0xfffffffe.toInt()) {
            return SecondsSubscriptionsDTO(
                subscriptions = subscriptions as kotlin.collections.List<SecondsSubscriptionDTO>
            )
        } else {
            // The reflective constructor takes the list, the int mask and the marker. It is looked
            // up once and cached in the volatile field for later calls.
            val localConstructor: Constructor<SecondsSubscriptionsDTO> = this.constructorRef ?:
                    SecondsSubscriptionsDTO::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Passes a null list with bit 0 still set, so the constructor substitutes emptyList().
            return localConstructor.newInstance(
                subscriptions,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SecondsSubscriptionsDTO?) {
        if (value_ == null) {
            // A null top-level value is refused; nullable writes need the adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptions")
        listOfSecondsSubscriptionDTOAdapter.toJson(writer, value_.subscriptions)
        writer.endObject()
    }
}
