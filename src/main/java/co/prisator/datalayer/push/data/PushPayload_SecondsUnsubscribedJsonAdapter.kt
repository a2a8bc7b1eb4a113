/*
 * Reads and writes a PushPayload.SecondsUnsubscribed as a JSON object with keys "i" and "uid".
 * fromJson tracks in a bit mask whether "i" was read. If it was, fromJson calls the plain
 * constructor; otherwise it uses a cached default-arguments constructor so the class's own default
 * for "i" applies.
 */
package co.prisator.datalayer.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PushPayload_SecondsUnsubscribedJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushPayload.SecondsUnsubscribed>() {
  private val options: JsonReader.Options = JsonReader.Options.of("i", "uid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "i")

  /**
   * Looked up on the first fromJson call that lacks "i" and reused after that; racing first calls
   * each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PushPayload.SecondsUnsubscribed>? = null

  /**
   * Capacity 53 is the exact length: 21 for the prefix, 31 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String =
      buildString(53) {
        append("GeneratedJsonAdapter(").append("PushPayload.SecondsUnsubscribed").append(')')
      }

  override fun fromJson(reader: JsonReader): PushPayload.SecondsUnsubscribed {
    var i0: String? = null
    var publisherXid: String? = null
    // -1 sets every bit, so each defaultable parameter starts as needing its default; only bit 0,
    // for "i", is ever cleared.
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
          // A JSON null throws instead of leaving the field unset, and a repeated key keeps its
          // last value.
          publisherXid = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("publisherXid", "uid", reader)
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Holds only when "i" was read, since -1 with bit 0 cleared equals 0xfffffffe.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      return PushPayload.SecondsUnsubscribed(i0 as String,
          publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader))
    }
    val localConstructor: Constructor<PushPayload.SecondsUnsubscribed> = this.constructorRef ?:
        PushPayload.SecondsUnsubscribed::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // i0 is null here; mask -1 tells the constructor to use the default for "i", and the trailing
    // null fills the marker parameter.
    return localConstructor.newInstance(i0,
        publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader), mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: PushPayload.SecondsUnsubscribed?) {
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
