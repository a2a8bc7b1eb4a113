package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecondDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("second_id", "added", "digest",
      "video")

  private val secondXidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "secondXid")

  private val addedAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "added")

  private val digestAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "digest")

  private val videoAdapter: JsonAdapter<SecondVideoDTO?> = moshi.adapter(SecondVideoDTO::class.java,
      emptySet(), "video")

  @Volatile
  private var constructorRef: Constructor<SecondDTO>? = null

  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(SecondDTO)".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SecondDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): SecondDTO {
    reader.beginObject()
    var secondXid: String? = null
    var added: Long? = null
    var digest: String? = null
    var video: SecondVideoDTO? = null
    // Bit 2 tracks digest and bit 3 tracks video. Required fields are not tracked; they are
    // checked for null after the loop.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required field: a JSON null throws here, while an absent key throws missingProperty
          // only after the whole object is consumed.
          secondXid = secondXidAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("secondXid", "second_id", reader)
          // Keep going. We don't want to break early because breaking early can cause
          // failures with large JSON body if the reader needs to do I/O (reads more data) to fully
          // consume the body.
        }
        1 -> {
          added = addedAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("added", "added", reader)
          // Keep going. We don't want to break early because breaking early can cause
          // failures with large JSON body if the reader needs to do I/O (reads more data) to fully
          // consume the body.
        }
        // An explicit null is accepted and still clears the bit, so it counts as supplied.
        2 -> {
          // Keep going. We don't want to break early because breaking early can cause
          // failures with large JSON body if the reader needs to do I/O (reads more data) to fully
          // consume the body.
          digest = digestAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Keep going. We don't want to break early because breaking early can cause
          // failures with large JSON body if the reader needs to do I/O (reads more data) to fully
          // consume the body.
          video = videoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 means both optional keys were seen. With only digest present, mask0 is
    // 0xfffffffb, so the synthetic constructor applies video's default.
    return if (mask0 == 0xfffffff3.toInt()) {
        SecondDTO(
          secondXid = secondXid ?: throw Util.missingProperty("secondXid", "second_id", reader),
          added = added ?: throw Util.missingProperty("added", "added", reader),
          digest = digest,
          video = video
        )
    } else {
      // Reflection is needed only when an optional key is missing, and the constructor it finds is
      // cached for later calls.
      val localConstructor: Constructor<SecondDTO> =
          this.constructorRef ?: SecondDTO::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, String::class.java, SecondVideoDTO::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it}
      localConstructor.newInstance(secondXid ?: throw Util.missingProperty("secondXid", "second_id",
          reader),
          added ?: throw Util.missingProperty("added", "added", reader),
          digest,
          video,
          mask0,
          null)
    }
  }

  /**
   * All four names are emitted in this order. Whether null values appear depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SecondDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("second_id")
    secondXidAdapter.toJson(writer, value_.secondXid)
    writer.name("added")
    addedAdapter.toJson(writer, value_.added)
    writer.name("digest")
    digestAdapter.toJson(writer, value_.digest)
    writer.name("video")
    videoAdapter.toJson(writer, value_.video)
    writer.endObject()
  }
}
