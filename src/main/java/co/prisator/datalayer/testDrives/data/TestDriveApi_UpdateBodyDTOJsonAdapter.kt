/*
 * Reads and writes TestDriveApi.UpdateBodyDTO as JSON through Moshi. fromJson accepts keys in any
 * order and keeps the two optional timestamps as read. It requires cancelled and throws if that
 * key is missing or null. toJson writes offered_at, started_at and cancelled, in that order.
 */
package co.prisator.datalayer.testDrives.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TestDriveApi_UpdateBodyDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TestDriveApi.UpdateBodyDTO>() {
  /**
   * selectName returns indices 0 to 2 for these keys, which fill offeredAt, startedAt and
   * isCancelled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offered_at", "started_at",
      "cancelled")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "offeredAt")

  /**
   * Only cancelled uses this adapter. fromJson turns a null result from it into an unexpectedNull
   * error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isCancelled")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TestDriveApi.UpdateBodyDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): TestDriveApi.UpdateBodyDTO {
    reader.beginObject()
    // Both times may end as null, so unlike isCancelled they get no check after the loop.
    var offeredAt: Long? = null
    var startedAt: Long? = null
    var isCancelled: Boolean? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> offeredAt = nullableLongAdapter.fromJson(reader)
        1 -> startedAt = nullableLongAdapter.fromJson(reader)
        2 -> isCancelled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCancelled", "cancelled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TestDriveApi.UpdateBodyDTO(
        offeredAt = offeredAt,
        startedAt = startedAt,
        isCancelled = isCancelled ?: throw Util.missingProperty("isCancelled", "cancelled", reader)
    )
  }

  /**
   * The same nullable Long adapter writes both timestamps, so a null offeredAt is passed to it
   * unchanged.
   */
  public override fun toJson(writer: JsonWriter, value_: TestDriveApi.UpdateBodyDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offered_at")
    nullableLongAdapter.toJson(writer, value_.offeredAt)
    writer.name("started_at")
    nullableLongAdapter.toJson(writer, value_.startedAt)
    writer.name("cancelled")
    booleanAdapter.toJson(writer, value_.isCancelled)
    writer.endObject()
  }
}
