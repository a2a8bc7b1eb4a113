/*
 * Converts SecondsSubscriberDTO to and from JSON with Moshi, one field at a time. toJson writes
 * all nine keys, including nulls passed to the nullable string adapter. fromJson fills local
 * variables from whatever keys appear, in any order, and records in a bitmask which defaulted
 * fields were seen. If all four defaulted fields were present, it calls the normal constructor.
 * Otherwise it calls the Kotlin synthetic defaults constructor by reflection, so the class's own
 * default values fill the gaps. That constructor is looked up once and cached in constructorRef.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondsSubscriberDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SecondsSubscriberDTO>() {
    /**
     * selectName returns the position of a key in this list, or -1 for an unknown key. The when
     * branches in fromJson rely on that order, so the list and the branches must change together.
     */
    private val options: Options = Options.of(
        "user_id",
        "added",
        "viewed",
        "viewed_at",
        "external_id",
        "first_name",
        "last_name",
        "is_registered",
        "was_ever_registered")
    /**
     * The last argument is only a field name that Moshi uses to describe this lookup. The same
     * adapter instance is reused for every plain string field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subscriberXid")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "added")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "externalId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRegistered")
    /**
     * Filled lazily on the first fromJson that needs defaults. Concurrent first calls may each
     * look the constructor up, but either stored value works, and volatile makes the write visible
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SecondsSubscriberDTO>? = null

    /**
     * Writes every property unconditionally. Absent or default values are never omitted.
     */
    override fun toJson(writer: JsonWriter, value_: SecondsSubscriberDTO?) {
        if (value_ == null) {
            // A null subscriber is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(
            writer,
            value_.subscriberXid
        )
        writer.name("added")
        longAdapter.toJson(
            writer,
            value_.added
        )
        writer.name("viewed")
        longAdapter.toJson(
            writer,
            value_.viewed
        )
        writer.name("viewed_at")
        longAdapter.toJson(
            writer,
            value_.viewedAt
        )
        writer.name("external_id")
        nullableStringAdapter.toJson(
            writer,
            value_.externalId
        )
        writer.name("first_name")
        nullableStringAdapter.toJson(
            writer,
            value_.firstName
        )
        writer.name("last_name")
        nullableStringAdapter.toJson(
            writer,
            value_.lastName
        )
        writer.name("is_registered")
        booleanAdapter.toJson(
            writer,
            value_.isRegistered
        )
        writer.name("was_ever_registered")
        booleanAdapter.toJson(
            writer,
            value_.wasEverRegistered
        )
        writer.endObject()
    }

    /**
     * Two kinds of missing data fail differently. An explicit JSON null on a non-null field throws
     * unexpectedNull while reading. An absent user_id or is_registered throws missingProperty once
     * the object has been read. Absent nullable strings simply stay null.
     */
    override fun fromJson(reader: JsonReader): SecondsSubscriberDTO {
        var subscriberXid: String? = null
        // These defaulted fields start at 0 or false so that their values are never null when
        // passed on. When a key is absent, the mask bit tells the synthetic constructor to ignore
        // this value and use the class default.
        var added: Long? = 0
        var viewed: Long? = 0
        var viewedAt: Long? = 0
        var externalId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var isRegistered: Boolean? = null
        var wasEverRegistered: Boolean? = false
        // Starts with every bit set. Bit n stands for constructor parameter n, and a cleared bit
        // means that parameter was read from JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscriberXid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "subscriberXid", "user_id", reader)
                1 -> {
                    added = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("added", "added", reader)
                    // Bit 0x2 is parameter 1, added. viewed, viewedAt and wasEverRegistered clear
                    // 0x4, 0x8 and 0x100 for parameters 2, 3 and 8.
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    viewed = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("viewed", "viewed", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    viewedAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("viewedAt", "viewed_at", reader)
                    mask = mask and 0x8.inv()
                }
                // No mask bit is cleared here because these parameters have no default values. A
                // JSON null is stored as null.
                4 -> externalId = nullableStringAdapter.fromJson(reader)
                5 -> firstName = nullableStringAdapter.fromJson(reader)
                6 -> lastName = nullableStringAdapter.fromJson(reader)
                7 -> isRegistered = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isRegistered", "is_registered", reader)
                8 -> {
                    wasEverRegistered = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wasEverRegistered", "was_ever_registered", reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -271 is -1 with bits 0x2, 0x4, 0x8 and 0x100 cleared, meaning all four defaulted keys
        // were present. For example, if "viewed" is missing, bit 0x4 stays set, mask is -267, and
        // the reflective path below applies viewed's default of 0.
        if (mask == -271) {
            // All parameters with defaults are set, invoke the constructor directly
            return SecondsSubscriberDTO(
                subscriberXid = subscriberXid ?: throw Util.missingProperty("subscriberXid", "user_id", reader),
                added = added!!,
                viewed = viewed!!,
                viewedAt = viewedAt!!,
                externalId = externalId,
                firstName = firstName,
                lastName = lastName,
                isRegistered = isRegistered ?: throw Util.missingProperty("isRegistered", "is_registered", reader),
                wasEverRegistered = wasEverRegistered!!)
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SecondsSubscriberDTO> = this.constructorRef ?:
            SecondsSubscriberDTO::class.java.getDeclaredConstructor(

                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The parameter types must match the primary constructor in order, followed by the
                // Int mask and the marker. Changing SecondsSubscriberDTO's fields requires
                // changing this list.
                this.constructorRef = it
            }!!
        // The required fields are still checked here. The trailing null fills the marker
        // parameter, which only distinguishes the synthetic constructor's signature.
        return localConstructor.newInstance(
            subscriberXid ?: throw Util.missingProperty("subscriberXid", "user_id", reader),
            added,
            viewed,
            viewedAt,
            externalId,
            firstName,
            lastName,
            isRegistered ?: throw Util.missingProperty("isRegistered", "is_registered", reader),
            wasEverRegistered,
            mask,
            null
        )
    }

    /**
     * The capacity 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for the class name
     * and 1 for ')'.
     */
    override fun toString(): String {
        return StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("SecondsSubscriberDTO")
            .append(')')
            .toString()
    }
}
