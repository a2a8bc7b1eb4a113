/*
 * Converts LatestSubscriptionInfoDTO to and from JSON, handing seconds, continue, the two
 * timestamps and deleted to adapters taken from the given Moshi instance. fromJson reads keys in
 * any order, rejects explicit nulls and skips unknown keys. It also tracks in mask0 which of the
 * defaulted fields arrived. It then calls the primary constructor when all four did, or else a
 * lazily cached reflective constructor that lets Kotlin defaults fill the rest. toJson always
 * writes all five keys.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LatestSubscriptionInfoDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<LatestSubscriptionInfoDTO>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("seconds", "continue", "viewed", "viewed_at", "deleted")

  private val listOfSecondDTOAdapter: JsonAdapter<List<SecondDTO>> =
      moshi.adapter<List<SecondDTO>>(Types.newParameterizedType(List::class.java, SecondDTO::class.java),
      emptySet(), "seconds")

  private val continueDTOAdapter: JsonAdapter<ContinueDTO> =
      moshi.adapter<ContinueDTO>(ContinueDTO::class.java, emptySet(), "continueValue")

  /**
   * Shared by both viewed and viewed_at.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "viewed")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "deleted")

  @Volatile
  private var constructorRef: Constructor<LatestSubscriptionInfoDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LatestSubscriptionInfoDTO)"

  override fun fromJson(reader: JsonReader): LatestSubscriptionInfoDTO {
    var seconds: List<SecondDTO>? = null
    var continueValue: ContinueDTO? = null
    var viewed: Long? = 0L
    var viewedAt: Long? = 0L
    var deleted: List<String>? = null
    // Bits 0, 2, 3 and 4 match the parameter positions of seconds, viewed, viewedAt and deleted;
    // bit 1 (continueValue) has no default and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          seconds = listOfSecondDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds",
              "seconds", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // No mask bit is cleared here: a missing continue key is reported after the loop by
        // missingProperty.
        1 -> continueValue = continueDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("continueValue", "continue", reader)
        2 -> {
          viewed = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewed", "viewed",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          viewedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewedAt",
              "viewed_at", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          deleted = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
              "deleted", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe2 is -1 with bits 0, 2, 3 and 4 cleared, meaning all four defaulted keys were
    // present; missing only deleted leaves 0xfffffff2 and goes reflective.
    return if (mask0 == 0xffffffe2.toInt()) {
      // All parameters with reflection defaults are assigned, call the primary constructor.
      LatestSubscriptionInfoDTO(
          seconds = seconds!!,
          continueValue = continueValue ?: throw Util.missingProperty("continueValue", "continue",
              reader),
          viewed = viewed!!,
          viewedAt = viewedAt!!,
          deleted = deleted!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor = this.constructorRef ?:
          LatestSubscriptionInfoDTO::class.java.getDeclaredConstructor(List::class.java,
          ContinueDTO::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          List::class.java, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The constructor found above is stored in constructorRef so reflection runs once; set bits
      // in mask0 make it use defaults for those arguments, so the null or zero placeholders passed
      // for them are ignored.
      localConstructor.newInstance(
          seconds,
          continueValue ?: throw Util.missingProperty("continueValue", "continue", reader),
          viewed,
          viewedAt,
          deleted,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LatestSubscriptionInfoDTO?) {
    // Nulls are rejected here, so a nullable field needs this adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("seconds")
    listOfSecondDTOAdapter.toJson(writer, value.seconds)
    writer.name("continue")
    continueDTOAdapter.toJson(writer, value.continueValue)
    writer.name("viewed")
    longAdapter.toJson(writer, value.viewed)
    writer.name("viewed_at")
    longAdapter.toJson(writer, value.viewedAt)
    writer.name("deleted")
    listOfStringAdapter.toJson(writer, value.deleted)
    writer.endObject()
  }
}
