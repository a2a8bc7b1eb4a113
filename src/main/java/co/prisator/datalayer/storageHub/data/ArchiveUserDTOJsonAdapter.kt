/*
 * Converts ArchiveUserDTO to and from JSON objects. fromJson reads keys in any order, matches each
 * by index against the options table, and tracks in a bitmask which defaulted flags appeared. It
 * then calls the constructor directly, or, when a flag is missing, calls a reflective constructor
 * cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ArchiveUserDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ArchiveUserDTO>() {
    /**
     * The index order here must match the when branches in fromJson: position 0 is user_id and
     * position 5 is was_ever_registered.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "first_name",
            "last_name", "external_id", "is_registered", "was_ever_registered")

    /**
     * One adapter instance serves all four nullable string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "xid")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isRegistered")

    @Volatile
    private var constructorRef: Constructor<ArchiveUserDTO>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ArchiveUserDTO").append(')') }

    override fun fromJson(reader: JsonReader): ArchiveUserDTO {
        var xid: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var externalId: String? = null
        var isRegistered: Boolean? = false
        var wasEverRegistered: Boolean? = false
        // All bits set means every defaulted parameter is still unset; bit 0x10 tracks
        // isRegistered and bit 0x20 tracks wasEverRegistered, matching their parameter positions 4
        // and 5.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null or an absent user_id leaves xid null, and a repeated key
                    // overwrites the earlier value.
                    xid = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    externalId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // A JSON null for a non-null Boolean fails right away instead of falling back
                    // to the default.
                    isRegistered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRegistered", "is_registered",
                            reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    wasEverRegistered = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wasEverRegistered", "was_ever_registered", reader)
                    mask = mask and 0x20.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with bits 0x10 and 0x20 cleared, meaning both flags were read. A
        // payload with only is_registered leaves mask 0xffffffef, so the reflective branch runs
        // and wasEverRegistered gets its default false.
        return if (mask == 0xffffffcf.toInt()) {
// All parameters with defaults are set, invoke the constructor directly
            ArchiveUserDTO(
                    xid = xid,
                    firstName = firstName,
                    lastName = lastName,
                    externalId = externalId,
                    isRegistered = isRegistered!!,
                    wasEverRegistered = wasEverRegistered!!
            )
        } else {
// Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ArchiveUserDTO> = this.constructorRef ?:
            ArchiveUserDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask tells the constructor which parameters to replace with their
            // defaults, and the final null fills the marker parameter.
            localConstructor.newInstance(
                    xid,
            firstName,
            lastName,
            externalId,
            isRegistered,
            wasEverRegistered,
                    mask,
                    null)
        }
    }

    /**
     * Null strings go through nullableStringAdapter, so whether a key is written with null or
     * dropped follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ArchiveUserDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.xid)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("external_id")
        nullableStringAdapter.toJson(writer, value_.externalId)
        writer.name("is_registered")
        booleanAdapter.toJson(writer, value_.isRegistered)
        writer.name("was_ever_registered")
        booleanAdapter.toJson(writer, value_.wasEverRegistered)
        writer.endObject()
    }
}
