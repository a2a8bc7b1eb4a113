/*
 * Moshi adapter that reads and writes LatestSubscriptionsInfoDTO as a JSON object whose one known
 * key holds a map from string keys to LatestSubscriptionInfoDTO values. Reading walks every key.
 * It fills the map through a delegate adapter and skips unknown names. A bit mask records whether
 * the key was seen, and that choice selects either the plain constructor or a reflective one that
 * applies the declared default. Writing emits the key every time, followed by the map.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatestSubscriptionsInfoDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LatestSubscriptionsInfoDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")

  private val subscriptionsAdapter:
      JsonAdapter<Map<String, LatestSubscriptionInfoDTO>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, LatestSubscriptionInfoDTO::class.java), emptySet(), "subscriptions")

  @Volatile
  private var constructorRef: Constructor<LatestSubscriptionsInfoDTO>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LatestSubscriptionsInfoDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): LatestSubscriptionsInfoDTO {
    reader.beginObject()
    var subscriptions: Map<String, LatestSubscriptionInfoDTO>? = null
    // Every bit set means no argument has been supplied yet, and clearing bit 0 marks
    // subscriptions as read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptions = subscriptionsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscriptions", "subscriptions", reader)
          // Keep going. We don't want to break early because breaking early can cause
          // failures with large JSON body if the reader needs to do I/O (reads more data) to fully
          // consume the body.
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
    // If the key is present, the mask is 0xfffffffe and the plain constructor runs. If it is
    // absent, the mask stays -1, so the defaults constructor fills subscriptions from its declared
    // default.
    return if (mask0 == 0xfffffffe.toInt()) {
        LatestSubscriptionsInfoDTO(
          subscriptions = subscriptions!!
        )
    } else {
      // The synthetic constructor, which takes the mask and a marker argument, is looked up by
      // reflection on first use and then reused from constructorRef.
      val localConstructor: Constructor<LatestSubscriptionsInfoDTO> =
          this.constructorRef ?: LatestSubscriptionsInfoDTO::class.java.getDeclaredConstructor(MutableMap::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it}
      localConstructor.newInstance(subscriptions,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LatestSubscriptionsInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptions")
    subscriptionsAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }
}
