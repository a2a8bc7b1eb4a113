/*
 * Maps a JSON object with the keys "i", "uid", "second_id", "added" and "digest" to
 * PushPayload.SecondAdd and back. Two constructor parameters, i and added, have Kotlin defaults,
 * and mask0 records which of them the JSON supplied. If both are present, fromJson calls the plain
 * constructor; otherwise it uses the default-arguments constructor, found by reflection and cached
 * in constructorRef. The other three keys are required: a null value throws inside the loop, and
 * an absent key throws before construction. toJson writes all five fields unconditionally.
 */
package co.prisator.datalayer.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushPayload_SecondAddJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushPayload.SecondAdd>() {
  @Volatile
  private var constructorRef: Constructor<PushPayload.SecondAdd>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("i", "uid", "second_id", "added",
      "digest")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "i")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "added")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PushPayload.SecondAdd").append(')') }

  override fun fromJson(reader: JsonReader): PushPayload.SecondAdd {
    var i: String? = null
    var publisherXid: String? = null
    var secondXid: String? = null
    // This starts at 0L rather than null; when added is absent, bit 3 stays set and the
    // constructor ignores this value in favour of the default.
    var added: Long? = 0L
    var digest: String? = null
    // Bits are cleared for each defaulted parameter that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          i = stringAdapter.fromJson(reader)
          if (i == null) {
            throw Util.unexpectedNull("i", "i", reader)
          }
          // Clears bit 0, which matches i's position as the first constructor parameter.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          publisherXid = stringAdapter.fromJson(reader)
          if (publisherXid == null) {
            throw Util.unexpectedNull("publisherXid", "uid", reader)
          }
        }
        2 -> {
          secondXid = stringAdapter.fromJson(reader)
          if (secondXid == null) {
            throw Util.unexpectedNull("secondXid", "second_id", reader)
          }
        }
        3 -> {
          added = longAdapter.fromJson(reader)
          if (added == null) {
            throw Util.unexpectedNull("added", "added", reader)
          }
          // Clears bit 3 for added, the fourth parameter; publisherXid, secondXid and digest
          // (indices 1, 2 and 4) have no defaults, so their bits are never cleared.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          digest = stringAdapter.fromJson(reader)
          if (digest == null) {
            throw Util.unexpectedNull("digest", "digest", reader)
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
    // 0xfffffff6 is -1 with bits 0 and 3 cleared, meaning both i and added were read. JSON holding
    // only uid, second_id and digest leaves mask0 at -1, so the reflective path runs and both
    // defaults apply.
    if (mask0 == 0xfffffff6.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return PushPayload.SecondAdd(
          i = i as String,
          publisherXid = publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader),
          secondXid = secondXid ?: throw Util.missingProperty("secondXid", "second_id", reader),
          added = added!!,
          digest = digest ?: throw Util.missingProperty("digest", "digest", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<PushPayload.SecondAdd> = this.constructorRef
          ?: PushPayload.SecondAdd::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Long::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // mask0 tells the constructor which passed values to replace with defaults, and the trailing
      // null fills the marker parameter. Even on this path, an absent required field still throws
      // missingProperty.
      return localConstructor.newInstance(
          i,
          publisherXid ?: throw Util.missingProperty("publisherXid", "uid", reader),
          secondXid ?: throw Util.missingProperty("secondXid", "second_id", reader),
          added,
          digest ?: throw Util.missingProperty("digest", "digest", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PushPayload.SecondAdd?) {
    // Passing null throws; the nullSafe() wrapper is needed to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    stringAdapter.toJson(writer, value_.i)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.publisherXid)
    writer.name("second_id")
    stringAdapter.toJson(writer, value_.secondXid)
    writer.name("added")
    longAdapter.toJson(writer, value_.added)
    writer.name("digest")
    stringAdapter.toJson(writer, value_.digest)
    writer.endObject()
  }
}
