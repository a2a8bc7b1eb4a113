/*
 * Reads and writes a PushPayload.SecondsViewed as a JSON object with string keys "i" and "uid" and
 * a long "viewed_at". fromJson clears bit 0 of a mask when "i" arrives, then calls the plain
 * constructor. When "i" is absent, it calls a cached default-arguments constructor so the class
 * default for "i" is used. "uid" and "viewed_at" have no default and must be present.
 */
package co.prisator.datalayer.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PushPayload_SecondsViewedJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushPayload.SecondsViewed>() {
  /**
   * selectName returns each key's index here, 0 to 2, which the when branches below match; any
   * other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("i", "uid", "viewed_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "i")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "viewedAt")

  @Volatile
  private var constructorRef: Constructor<PushPayload.SecondsViewed>? = null

  /**
   * 47 = 21 for the prefix + 25 for the type name + 1 for the parenthesis.
   */
  override fun toString(): String =
      buildString(47) {
        append("GeneratedJsonAdapter(").append("PushPayload.SecondsViewed").append(')')
      }

  override fun fromJson(reader: JsonReader): PushPayload.SecondsViewed {
    var i0: String? = null
    var publisherXid: String? = null
    // Boxed so that null can mark a missing "viewed_at" until the required-property check after
    // the loop.
    var viewedAt: Long? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          i0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("i", "i", reader)
          // Clear bit 0: "i" was present, so its default is not needed.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          publisherXid = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("publisherXid", "uid", reader)
        }
        2 -> {
          // A JSON null is rejected here, so viewedAt stays null only when the key never appeared.
          viewedAt = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("viewedAt", "viewed_at", reader)
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      return PushPayload.SecondsViewed(i0 as String,
          publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader),
          viewedAt ?: throw Util.missingProperty("viewedAt", "viewed_at", reader))
    }
    // The signature lists the three properties, then the int mask and the marker class; the mask
    // decides which parameters take their defaults.
    val localConstructor: Constructor<PushPayload.SecondsViewed> = this.constructorRef ?:
        PushPayload.SecondsViewed::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, java.lang.Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Reflection unboxes viewedAt into the primitive long parameter, and i0 may be null because
    // mask -1 makes "i" take its default.
    return localConstructor.newInstance(i0,
        publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader),
        viewedAt ?: throw Util.missingProperty("viewedAt", "viewed_at", reader), mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: PushPayload.SecondsViewed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value_.i)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.publisherXid)
    writer.name("viewed_at")
    longAdapter.toJson(writer, value_.viewedAt)
    writer.endObject()
  }
}
