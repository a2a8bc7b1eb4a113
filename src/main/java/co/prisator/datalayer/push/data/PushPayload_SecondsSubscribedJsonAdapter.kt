/*
 * Converts PushPayload.SecondsSubscribed to and from a two-key JSON object with "i" and "uid". i
 * has a Kotlin default and uid is required. Bit 0 of mask0 records whether i was read. fromJson
 * calls the ordinary constructor when i was read, and otherwise a reflectively found
 * default-arguments constructor cached in constructorRef. toJson always writes both keys.
 */
package co.prisator.datalayer.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushPayload_SecondsSubscribedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushPayload.SecondsSubscribed>() {
  @Volatile
  private var constructorRef: Constructor<PushPayload.SecondsSubscribed>? = null

  /**
   * Index 0 is i and index 1 is uid, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "uid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "i")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PushPayload.SecondsSubscribed").append(')') }

  override fun fromJson(reader: JsonReader): PushPayload.SecondsSubscribed {
    var i: String? = null
    var publisherXid: String? = null
    // Bit cleared when the defaulted parameter was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          i = stringAdapter.fromJson(reader)
          if (i == null) {
            throw Util.unexpectedNull("i", "i", reader)
          }
          // Clears bit 0 to record that i was supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          publisherXid = stringAdapter.fromJson(reader)
          if (publisherXid == null) {
            throw Util.unexpectedNull("publisherXid", "uid", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality with 0xfffffffe means i was present. {"uid":"u1"} leaves mask0 at -1, so i takes
    // its default through the reflective constructor. {"i":"x"} reaches the uid check and throws
    // missingProperty.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return PushPayload.SecondsSubscribed(
          i = i as String,
          publisherXid = publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<PushPayload.SecondsSubscribed> = this.constructorRef
          ?: PushPayload.SecondsSubscribed::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // With bit 0 still set, the constructor ignores the null passed for i and uses its default;
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          i,
          publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PushPayload.SecondsSubscribed?) {
    // Passing null throws; the nullSafe() wrapper is needed to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value_.i)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.publisherXid)
    writer.endObject()
  }
}
