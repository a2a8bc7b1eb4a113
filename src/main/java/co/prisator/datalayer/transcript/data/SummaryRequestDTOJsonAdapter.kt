/*
 * Converts SummaryRequestDTO to and from a JSON object with snake_case keys, using one typed Moshi
 * adapter per value type. Reading matches each key to its index in options_ and runs the matching
 * branch. A bitmask records whether force and method were present. When both were present, the
 * object is built with the normal constructor. Otherwise it goes through a cached reflective
 * constructor, which fills in the missing ones from their Kotlin defaults. Writing always emits
 * all five keys in a fixed order.
 */
package co.prisator.datalayer.transcript.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SummaryRequestDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<SummaryRequestDTO>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson must keep this same order.
   */
  private val options_: JsonReader.Options = JsonReader.Options.of(
      "sender_name",
      "conversation_id",
      "archive_mark",
      "force",
      "method"
      )

  /**
   * The sender name, conversation id and method values all share this adapter.
   */
  private val stringAdapter_: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(),
      "senderName")

  private val nullableLongAdapter_: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "archiveMark")

  private val booleanAdapter_: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "force")

  /**
   * The first read that misses a default looks this up, and later reads reuse it.
   */
  @Volatile
  private var constructorRef_: Constructor<SummaryRequestDTO>? = null

  /**
   * The capacity of 39 is the exact length of the text that is built: 21 for the prefix, 17 for
   * the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SummaryRequestDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): SummaryRequestDTO {
    var senderName_: String? = null
    var conversationXid_: String? = null
    var archiveMark_: Long? = null
    var force_: Boolean = false
    var method_: String? = null
    // A set bit marks a parameter that keeps its constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options_)) {
        // An explicit JSON null fails here at once. An absent key is reported later as a missing
        // property. A repeated key keeps its last value.
        0 -> senderName_ = stringAdapter_.fromJson(reader) ?: throw
            Util.unexpectedNull("senderName", "sender_name", reader)
        1 -> conversationXid_ = stringAdapter_.fromJson(reader) ?: throw
            Util.unexpectedNull("conversationXid", "conversation_id", reader)
        // This value may be absent or null and stays null in either case.
        2 -> archiveMark_ = nullableLongAdapter_.fromJson(reader)
        3 -> {
          force_ = booleanAdapter_.fromJson(reader) ?: throw
              Util.unexpectedNull("force", "force", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          method_ = stringAdapter_.fromJson(reader) ?: throw
              Util.unexpectedNull("method", "method", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -25 is -1 with bits 3 and 4 cleared (-1 - 8 - 16), so both force and method were read. That
    // makes the cast of method_ below sound.
    if (mask0 == -25) {
      return SummaryRequestDTO(
          senderName = senderName_ ?: throw Util.missingProperty("senderName", "sender_name", reader),
          conversationXid = conversationXid_ ?: throw Util.missingProperty("conversationXid",
              "conversation_id", reader),
          archiveMark = archiveMark_,
          force = force_,
          method = method_ as String
      )
    }
    val localConstructor: Constructor<SummaryRequestDTO> = constructorRef_ ?:
        SummaryRequestDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Long::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef_ = it }
    // The two trailing arguments are the default mask and the null marker, which Kotlin's
    // synthetic defaults constructor expects.
    return localConstructor.newInstance(
        senderName_ ?: throw Util.missingProperty("senderName", "sender_name", reader),
        conversationXid_ ?: throw Util.missingProperty("conversationXid", "conversation_id", reader),
        archiveMark_,
        force_,
        method_,
        mask0,
        null
    )
  }

  /**
   * Non-null values are required here. Null handling must come from wrapping the adapter.
   */
  override fun toJson(writer: JsonWriter, value_: SummaryRequestDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender_name")
    stringAdapter_.toJson(writer, value_.senderName)
    writer.name("conversation_id")
    stringAdapter_.toJson(writer, value_.conversationXid)
    writer.name("archive_mark")
    nullableLongAdapter_.toJson(writer, value_.archiveMark)
    writer.name("force")
    booleanAdapter_.toJson(writer, value_.force)
    writer.name("method")
    stringAdapter_.toJson(writer, value_.method)
    writer.endObject()
  }
}
