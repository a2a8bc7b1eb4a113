/*
 * Reads and writes CardDTO as a JSON object with Moshi. fromJson matches names against a fixed
 * option table and hands each value to a String, Long or Color adapter. It records in a bitmask
 * which defaulted fields appeared. With both text and color present it calls the plain
 * constructor; otherwise it calls the default-argument constructor, looked up once by reflection
 * and cached. toJson always writes all four fields.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

class CardDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CardDTO>() {

    /**
     * The index order here is what selectName returns, so cases 0 to 3 in fromJson must follow
     * card_id, added, text, color.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_id", "added", "text", "color")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardXid")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "added")
    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(), "color")
    /**
     * Cached reflective constructor; volatile so other threads see a finished lookup, and a race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CardDTO>? = null

    override fun fromJson(reader: JsonReader): CardDTO {
        reader.beginObject()
        var cardXid: String? = null
        var added: Long? = null
        var text: String? = null
        var color: Color? = null
        // All bits start set; bit 2 marks text and bit 3 marks color as still missing, matching
        // their parameter positions.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cardXid = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected for every field, even for those with
                    // defaults.
                    if (cardXid == null) throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "cardXid",
                        "card_id",
                        reader
                    )
                }
                1 -> {
                    added = longAdapter.fromJson(reader)
                    if (added == null) throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "added",
                        "added",
                        reader
                    )
                }
                2 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "text",
                        "text",
                        reader
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    color = colorAdapter.fromJson(reader)
                    if (color == null) throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "color",
                        "color",
                        reader
                    )
                    // If both text and color were read, mask is -1 with bits 2 and 3 cleared,
                    // which is 0xFFFFFFF3.
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()

        // Fast path when every parameter with a default value was present
        if (mask == 0xFFFFFFF3.toInt()) {
            // Required fields are checked in both paths, so an absent card_id or added fails with
            // a missing-property error.
            @Suppress("UNCHECKED_CAST")
            if (cardXid == null) throw com.squareup.moshi.internal.Util.missingProperty(
                "cardXid",
                "card_id",
                reader
            )
            if (added == null) throw com.squareup.moshi.internal.Util.missingProperty(
                "added",
                "added",
                reader
            )
            @Suppress(
                "RedundantExplicitType",
                "LocalVariableName"
            ) val _cardXid: String =
                cardXid
            @Suppress(
                "RedundantExplicitType",
                "LocalVariableName"
            ) val _added: Long =
                added
            // The casts hold because the mask proves that text and color were both assigned.
            return CardDTO(_cardXid, _added, text as String, color as Color)
        } else {
            // The signature is the four properties plus the Int mask and Moshi's marker type,
            // matching Kotlin's default-argument constructor.
            val localConstructor = constructorRef ?: CardDTO::class.java.getDeclaredConstructor(
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                Color::class.java, Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }

            if (cardXid == null) throw com.squareup.moshi.internal.Util.missingProperty(
                "cardXid",
                "card_id",
                reader
            )
            if (added == null) throw com.squareup.moshi.internal.Util.missingProperty(
                "added",
                "added",
                reader
            )
            // Set bits make the constructor use defaults: with only card_id and added the mask
            // stays -1, so text becomes empty and color Blue, while with only text present the
            // mask is 0xFFFFFFFB and only color defaults.
            @Suppress(
                "UNCHECKED_CAST"
            ) val result = localConstructor.newInstance(cardXid, added, text, color, mask, null)

            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardDTO?) {
        if (value_ == null) {
            // Writing a null card throws rather than emitting JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_id")
        stringAdapter.toJson(writer, value_.cardXid)
        writer.name("added")
        longAdapter.toJson(writer, value_.added)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(29) { append("GeneratedJsonAdapter(").append("CardDTO").append(')') }
}
