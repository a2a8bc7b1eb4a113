/*
 * Converts SubscriptionSettingsDTO to and from a JSON object keyed hidden, muted, viewed and
 * viewed_at. Reading decodes each known key with shared nullable Boolean or Long adapters and
 * records the keys it saw in a bit mask. That mask picks either the direct constructor or a cached
 * reflective defaults constructor. Writing always emits all four keys in a fixed order.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SubscriptionSettingsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionSettingsDTO>() {
    /**
     * The order here sets the indexes 0 to 3 that selectName returns, which the mask bits in
     * fromJson follow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hidden", "muted", "viewed",
        "viewed_at")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hidden")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "viewed")

    /**
     * Concurrent first calls may each look up the constructor; whichever is stored last is reused.
     */
    @Volatile
    private var constructorRef: Constructor<SubscriptionSettingsDTO>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SubscriptionSettingsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionSettingsDTO {
        var hidden: Boolean? = null
        var muted: Boolean? = null
        var viewed: Long? = null
        var viewedAt: Long? = null
        // All bits start set; each key seen clears its bit (1, 2, 4 or 8), even when its JSON
        // value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hidden = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    muted = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    viewed = nullableLongAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    viewedAt = nullableLongAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can
                    // continue past them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so all four keys were present.
        if (mask == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return SubscriptionSettingsDTO(
                    hidden = hidden,
                    muted = muted,
                    viewed = viewed,
                    viewedAt = viewedAt
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            SubscriptionSettingsDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // With only hidden and viewed present, mask is -1 & ~1 & ~4 = -6; the bits still set
            // make muted and viewedAt take their defaults.
            return localConstructor.newInstance(hidden, muted, viewed, viewedAt, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionSettingsDTO?) {
        if (value_ == null) {
            // A null DTO is rejected here; nullable values need this adapter wrapped with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hidden")
        nullableBooleanAdapter.toJson(writer, value_.hidden)
        writer.name("muted")
        nullableBooleanAdapter.toJson(writer, value_.muted)
        writer.name("viewed")
        nullableLongAdapter.toJson(writer, value_.viewed)
        writer.name("viewed_at")
        nullableLongAdapter.toJson(writer, value_.viewedAt)
        writer.endObject()
    }
}
