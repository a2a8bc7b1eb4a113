/*
 * Converts ContinueDTO to and from a JSON object with the keys older_than and newer_than, and one
 * Long adapter handles both values. fromJson records in a bit mask whether the defaulted olderThan
 * field was seen. It then calls either the plain constructor or a cached reflective one that fills
 * in the default. toJson writes both keys every time.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ContinueDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ContinueDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("older_than", "newer_than")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "olderThan")

  @Volatile
  private var constructorRef: Constructor<ContinueDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ContinueDTO)"

  override fun fromJson(reader: JsonReader): ContinueDTO {
    var olderThan: Long? = 0L
    var newerThan: Long? = null
    // Bit 0 stands for olderThan; it starts set and is cleared once older_than is read, so a final
    // value of -1 means the default must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          olderThan = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("olderThan",
              "older_than", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> newerThan = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newerThan",
            "newer_than", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 can ever be cleared, so 0xfffffffe means older_than was present; for example
    // {"newer_than":5} leaves mask0 at -1 and takes the reflective path, which supplies
    // olderThan's default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with reflection defaults are assigned, call the primary constructor.
      ContinueDTO(
          olderThan = olderThan!!,
          newerThan = newerThan ?: throw Util.missingProperty("newerThan", "newer_than", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor = this.constructorRef ?:
          ContinueDTO::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The constructor is looked up once and kept in the volatile constructorRef for later calls;
      // a missing newer_than still fails here through missingProperty.
      localConstructor.newInstance(
          olderThan,
          newerThan ?: throw Util.missingProperty("newerThan", "newer_than", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ContinueDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("older_than")
    longAdapter.toJson(writer, value.olderThan)
    writer.name("newer_than")
    longAdapter.toJson(writer, value.newerThan)
    writer.endObject()
  }
}
