/*
 * Converts SecondsDTO to and from JSON with Moshi, using one child adapter per field. fromJson
 * matches keys by index and tracks in a bit mask which defaulted fields appeared. It then calls
 * either the primary constructor or the reflected defaults constructor. toJson writes all four
 * keys in a fixed order.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecondsDTO>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is seconds, 1 is cards, 2 is
     * continue and 3 is deleted.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("seconds", "cards", "continue", "deleted")
    private val listOfSecondDTOAdapter: JsonAdapter<List<SecondDTO>> = moshi.adapter<List<SecondDTO>>(
        Types.newParameterizedType(List::class.java, SecondDTO::class.java),
        emptySet(), "seconds"
    )
    private val listOfCardDTOAdapter: JsonAdapter<List<CardDTO>> = moshi.adapter<List<CardDTO>>(
        Types.newParameterizedType(List::class.java, CardDTO::class.java),
        emptySet(), "cards"
    )
    private val continueDTOAdapter: JsonAdapter<ContinueDTO> = moshi.adapter<ContinueDTO>(
        ContinueDTO::class.java,
        emptySet(), "continueValue"
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "deleted"
    )

    @Volatile
    private var constructorRef: Constructor<SecondsDTO>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("SecondsDTO").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SecondsDTO {
        var seconds: List<SecondDTO>? = null
        var cards: List<CardDTO>? = null
        var continueValue: ContinueDTO? = null
        var deleted: List<String>? = null

        // The mask starts with all bits set. Reading seconds, cards or deleted clears bit 0, 1 or
        // 3, so a bit that is still set marks a parameter left to its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, unlike a missing key, which leaves the
                    // default in force.
                    seconds = listOfSecondDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds", "seconds", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    cards = listOfCardDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards", "cards", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                // continue has no default and so no mask bit; its absence is caught only when the
                // object is built.
                2 -> continueValue = continueDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("continueValue", "continue", reader)
                3 -> {
                    deleted = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF4 keeps only bit 2 set, which no branch clears, so this matches exactly when
        // seconds, cards and deleted were all read.
        if (mask0 == 0xFFFFFFF4.toInt()) {
            // All parameters are present
            return SecondsDTO(
                seconds = seconds as List<SecondDTO>,
                cards = cards as List<CardDTO>,
                continueValue = continueValue ?: throw Util.missingProperty("continueValue", "continue", reader),
                deleted = deleted as List<String>
            )
        } else {
            // For example, if only cards is absent, mask0 ends as 0xFFFFFFF6 with bit 1 still set,
            // so the constructor substitutes emptyList() for cards.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: SecondsDTO::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                ContinueDTO::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter, and a missing continue still throws
            // before the call.
            return localConstructor.newInstance(
                seconds,
                cards,
                continueValue ?: throw Util.missingProperty("continueValue", "continue", reader),
                deleted,
                mask0,
                null
            )
        }
    }

    /**
     * Every field is written, so default empty lists still appear as empty arrays.
     */
    override fun toJson(writer: JsonWriter, value_: SecondsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seconds")
        listOfSecondDTOAdapter.toJson(writer, value_.seconds)
        writer.name("cards")
        listOfCardDTOAdapter.toJson(writer, value_.cards)
        writer.name("continue")
        continueDTOAdapter.toJson(writer, value_.continueValue)
        writer.name("deleted")
        listOfStringAdapter.toJson(writer, value_.deleted)
        writer.endObject()
    }
}
