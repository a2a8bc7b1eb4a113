/*
 * Converts archive message JSON objects to ArchiveMessageDTO and back with Moshi. The constructor
 * resolves one delegate adapter per value type, and fromJson and toJson reuse each one across
 * several fields. fromJson walks the object's keys once and records in a bit mask which of the six
 * defaulted fields appeared. If all six appeared it calls the constructor directly; otherwise it
 * reflectively calls the Kotlin default-argument constructor, so each missing field gets its
 * declared default. That reflective constructor is looked up on first need and cached in
 * constructorRef.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ArchiveMessageDTOJsonAdapter : JsonAdapter<ArchiveMessageDTO> {
    /**
     * Cached reflective constructor, null until a parse first leaves out a defaulted field.
     * Volatile so a store from one thread is visible to others; concurrent first lookups each
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ArchiveMessageDTO>? = null
    /**
     * Keys matched by selectName. A key's position in this list is the index the when branches in
     * fromJson switch on, so reordering keys means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "message_id",
        "video",
        "creator",
        "text",
        "text_bg",
        "image_id",
        "event",
        "created_at",
        "deleted",
        "vidimg",
        "audonly",
        "vidhd",
        "message_label",
        "message_label_color"
    )
    /**
     * Delegate adapters. One instance serves every field of its type; for example,
     * nullableStringAdapter reads text, image_id, event, message_label and message_label_color.
     */
    private val stringAdapter: JsonAdapter<String>
    private val nullableArchiveVideoDTOAdapter: JsonAdapter<ArchiveVideoDTO?>
    private val nullableArchiveUserDTOAdapter: JsonAdapter<ArchiveUserDTO?>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val longAdapter: JsonAdapter<Long>
    private val booleanAdapter: JsonAdapter<Boolean>
    constructor(moshi: Moshi) {
        // The third argument is the property name Moshi reports if the adapter lookup fails. It
        // does not limit which fields the adapter later serves.
        val adapter = moshi.adapter<String>(
            String::class.java, emptySet(),
            "messageId"
        )
        stringAdapter = adapter
        val nullableArchiveVideoDTOAdapter = moshi.adapter<ArchiveVideoDTO?>(
            ArchiveVideoDTO::class.java, emptySet(),
            "video"
        )
        this.nullableArchiveVideoDTOAdapter = nullableArchiveVideoDTOAdapter
        val nullableArchiveUserDTOAdapter = moshi.adapter<ArchiveUserDTO?>(
            ArchiveUserDTO::class.java, emptySet(),
            "creator"
        )
        this.nullableArchiveUserDTOAdapter = nullableArchiveUserDTOAdapter
        val nullableStringAdapter = moshi.adapter<String?>(
            String::class.java, emptySet(),
            "text"
        )
        this.nullableStringAdapter = nullableStringAdapter
        // Int uses the boxed type so a JSON null can become a null textBg, while created_at and
        // the Boolean flags below use primitive types.
        val nullableIntAdapter = moshi.adapter<Int?>(
            Int::class.javaObjectType, emptySet(),
            "textBg"
        )
        this.nullableIntAdapter = nullableIntAdapter
        val longAdapter = moshi.adapter<Long>(
            Long::class.javaPrimitiveType!!, emptySet(),
            "createdAt"
        )
        this.longAdapter = longAdapter
        val booleanAdapter = moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType!!, emptySet(),
            "deleted"
        )
        this.booleanAdapter = booleanAdapter
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ArchiveMessageDTO {
        reader.beginObject()
        // Required locals start null so an absent message_id or created_at can be detected when
        // the object is built.
        var messageId: String? = null
        var video: ArchiveVideoDTO? = null
        var creator: ArchiveUserDTO? = null
        var text: String? = null
        var textBg: Int? = null
        var imageId: String? = null
        var event: String? = null
        var createdAt: Long? = null
        // The four flags start false only as placeholders. When a flag's key is absent, its mask
        // bit stays set and the reflective constructor replaces the passed false with the declared
        // default.
        var deleted: Boolean? = false
        var vidImg: Boolean? = false
        var audOnly: Boolean? = false
        var vidHd: Boolean? = false
        var messageLabel: String? = null
        var messageLabelColor: String? = null
        // All 32 bits start set, and each defaulted field clears its bit when read: deleted bit 8,
        // vidimg 9, audonly 10, vidhd 11, message_label 12, message_label_color 13. Bits outside 8
        // to 13 stay set throughout.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the reader lands on the next key.
                    reader.skipValue()
                }
                0 -> {
                    messageId = stringAdapter.fromJson(reader)
                    // A key that is present with JSON null fails here with unexpectedNull. An
                    // absent key instead leaves messageId null, which later fails with
                    // missingProperty.
                    if (messageId == null) {
                        throw Util.unexpectedNull("messageId", "message_id", reader)
                    }
                }
                // Nullable fields without defaults keep null for both an explicit null and an
                // absent key, and they have no mask bit.
                1 -> video = nullableArchiveVideoDTOAdapter.fromJson(reader)
                2 -> creator = nullableArchiveUserDTOAdapter.fromJson(reader)
                3 -> text = nullableStringAdapter.fromJson(reader)
                4 -> textBg = nullableIntAdapter.fromJson(reader)
                5 -> imageId = nullableStringAdapter.fromJson(reader)
                6 -> event = nullableStringAdapter.fromJson(reader)
                7 -> {
                    createdAt = longAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                }
                8 -> {
                    deleted = booleanAdapter.fromJson(reader)
                    if (deleted == null) {
                        throw Util.unexpectedNull("deleted", "deleted", reader)
                    }
                    // Clears bit 8 (0x100) to record that deleted came from the JSON.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    vidImg = booleanAdapter.fromJson(reader)
                    if (vidImg == null) {
                        throw Util.unexpectedNull("vidImg", "vidimg", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    audOnly = booleanAdapter.fromJson(reader)
                    if (audOnly == null) {
                        throw Util.unexpectedNull("audOnly", "audonly", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    vidHd = booleanAdapter.fromJson(reader)
                    if (vidHd == null) {
                        throw Util.unexpectedNull("vidHd", "vidhd", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // A null message_label still clears bit 12, so the explicit null is kept
                    // rather than replaced by the default.
                    messageLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    messageLabelColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffc0ff is -1 with bits 8 to 13 (0x3f00) cleared, meaning all six defaulted keys were
        // present. For example, an object with only message_id, created_at and deleted leaves
        // mask0 at 0xfffffeff, so the else branch runs. The flag !! calls cannot fail, because the
        // flags start false and any null read has already thrown.
        if (mask0 == 0xffffc0ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ArchiveMessageDTO(
                messageId = messageId ?:
                    throw Util.missingProperty("messageId", "message_id", reader),
                video = video,
                creator = creator,
                text = text,
                textBg = textBg,
                imageId = imageId,
                event = event,
                createdAt = createdAt ?:
                    throw Util.missingProperty("createdAt", "created_at", reader),
                deleted = deleted!!,
                vidImg = vidImg!!,
                audOnly = audOnly!!,
                vidHd = vidHd!!,
                messageLabel = messageLabel,
                messageLabelColor = messageLabelColor
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<ArchiveMessageDTO> =
                this.constructorRef ?: ArchiveMessageDTO::class.java.getDeclaredConstructor(
                        String::class.java, ArchiveVideoDTO::class.java, ArchiveUserDTO::class.java,
                        String::class.java, Int::class.javaObjectType, String::class.java,
                        String::class.java, Long::class.javaPrimitiveType!!,
                        Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
                        Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        // Caches the looked-up constructor. Its parameter types must list the
                        // primary constructor's parameters in order, then the Int mask, then the
                        // marker class, or getDeclaredConstructor throws NoSuchMethodException.
                        this.constructorRef = it
            }

            // Each bit still set among bits 8 to 13 of mask0 makes the constructor use that
            // parameter's default, and the trailing null fills the marker slot. A missing
            // message_id or created_at still throws before the call.
            return constructor.newInstance(
                messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        video,
        creator,
        text,
                textBg,
                imageId,
                event,
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        deleted!!,
        vidImg!!,
        audOnly!!,
        vidHd!!,
        messageLabel,
        messageLabelColor,
        mask0,
        null
        )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ArchiveMessageDTO?) {
        // Only a non-null DTO is accepted; null at the top level is handled by wrapping this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all fourteen keys in constructor order. Nullable fields go through adapters that
        // emit JSON null, and the writer keeps or drops the null together with its key depending
        // on its serializeNulls setting.
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("video")
        nullableArchiveVideoDTOAdapter.toJson(writer, value_.video)
        writer.name("creator")
        nullableArchiveUserDTOAdapter.toJson(writer, value_.creator)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("text_bg")
        nullableIntAdapter.toJson(writer, value_.textBg)
        writer.name("image_id")
        nullableStringAdapter.toJson(writer, value_.imageId)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("created_at")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.name("vidimg")
        booleanAdapter.toJson(writer, value_.vidImg)
        writer.name("audonly")
        booleanAdapter.toJson(writer, value_.audOnly)
        writer.name("vidhd")
        booleanAdapter.toJson(writer, value_.vidHd)
        writer.name("message_label")
        nullableStringAdapter.toJson(writer, value_.messageLabel)
        writer.name("message_label_color")
        nullableStringAdapter.toJson(writer, value_.messageLabelColor)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 equals the length of "GeneratedJsonAdapter(ArchiveMessageDTO)": 21 + 17 + 1.
        return buildString(
            capacity = 39,
    ) {
            append("GeneratedJsonAdapter(").append("ArchiveMessageDTO").append(')')
        }
    }
}
