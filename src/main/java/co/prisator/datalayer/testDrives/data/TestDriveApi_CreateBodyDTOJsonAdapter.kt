/*
 * Converts TestDriveApi.CreateBodyDTO to and from JSON with Moshi, mapping each snake_case key to
 * its property. fromJson gathers values into nullable locals while reading keys in any order. It
 * then builds the DTO and fails for any required field that was absent or null. toJson writes all
 * nine keys in a fixed order. The four delegate adapters are resolved once from the Moshi instance
 * at construction.
 */
package co.prisator.datalayer.testDrives.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TestDriveApi_CreateBodyDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TestDriveApi.CreateBodyDTO>() {
  /**
   * The position of each key here is the index selectName returns, so it must match the branches
   * in fromJson. For example, "days" is index 4 and fills daysLength.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "user_id", "gifted",
      "cancelled", "days", "can_offer_at", "offered_at", "started_at", "accept_by")

  /**
   * The last argument is the property name Moshi reports if it cannot find an adapter for the
   * type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isGifted")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "daysLength")

  /**
   * javaObjectType requests the boxed Long, so a JSON null can come back as Kotlin null.
   * longAdapter, by contrast, serves the primitive type for the required fields.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "offeredAt")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TestDriveApi.CreateBodyDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): TestDriveApi.CreateBodyDTO {
    reader.beginObject()
    // Every local starts as null, so after the loop a null required field means its key never
    // appeared.
    var name: String? = null
    var userId: String? = null
    var isGifted: Boolean? = null
    var isCancelled: Boolean? = null
    var daysLength: Long? = null
    var canOfferAt: Long? = null
    var offeredAt: Long? = null
    var startedAt: Long? = null
    var acceptBy: Long? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // A required key holding an explicit JSON null fails at once, naming both the property and
        // its JSON key.
        0 -> name =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> userId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
                reader)
        2 -> isGifted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGifted",
            "gifted", reader)
        3 -> isCancelled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCancelled", "cancelled", reader)
        4 -> daysLength =
            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysLength", "days", reader)
        5 -> canOfferAt = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("canOfferAt", "can_offer_at", reader)
        // For optional times, a JSON null and an absent key give the same result.
        6 -> offeredAt = nullableLongAdapter.fromJson(reader)
        7 -> startedAt = nullableLongAdapter.fromJson(reader)
        8 -> acceptBy = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are detected only here, after the whole object has been read. For
    // example, a body without "days" is read to the end and then throws missingProperty for
    // daysLength.
    return TestDriveApi.CreateBodyDTO(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        isGifted = isGifted ?: throw Util.missingProperty("isGifted", "gifted", reader),
        isCancelled = isCancelled ?: throw Util.missingProperty("isCancelled", "cancelled", reader),
        daysLength = daysLength ?: throw Util.missingProperty("daysLength", "days", reader),
        canOfferAt = canOfferAt ?: throw Util.missingProperty("canOfferAt", "can_offer_at", reader),
        offeredAt = offeredAt,
        startedAt = startedAt,
        acceptBy = acceptBy
    )
  }

  /**
   * Every key is written, including the three optional times. A null time goes to
   * nullableLongAdapter instead of its name being skipped.
   */
  public override fun toJson(writer: JsonWriter, value_: TestDriveApi.CreateBodyDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("gifted")
    booleanAdapter.toJson(writer, value_.isGifted)
    writer.name("cancelled")
    booleanAdapter.toJson(writer, value_.isCancelled)
    writer.name("days")
    longAdapter.toJson(writer, value_.daysLength)
    writer.name("can_offer_at")
    longAdapter.toJson(writer, value_.canOfferAt)
    writer.name("offered_at")
    nullableLongAdapter.toJson(writer, value_.offeredAt)
    writer.name("started_at")
    nullableLongAdapter.toJson(writer, value_.startedAt)
    writer.name("accept_by")
    nullableLongAdapter.toJson(writer, value_.acceptBy)
    writer.endObject()
  }
}
