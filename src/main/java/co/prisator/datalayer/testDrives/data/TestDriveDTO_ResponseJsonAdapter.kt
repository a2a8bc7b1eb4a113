/*
 * Reads and writes a Response as a JSON object with a single "test_drive" key, handing the nested
 * object to whatever adapter Moshi supplies for TestDriveDTO.
 */
package co.prisator.datalayer.testDrives.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TestDriveDTO_ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TestDriveDTO.Response>() {
  /**
   * selectName returns 0 for "test_drive" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("test_drive")

  private val testDriveDTOAdapter: JsonAdapter<TestDriveDTO> =
      moshi.adapter(TestDriveDTO::class.java, emptySet(), "testDrive")

  override fun toString(): String =
      buildString(43) {
        append("GeneratedJsonAdapter(").append("TestDriveDTO.Response").append(')')
      }

  override fun fromJson(reader: JsonReader): TestDriveDTO.Response {
    var testDrive: TestDriveDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null here throws instead of leaving testDrive unset.
          testDrive = testDriveDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("testDrive",
              "test_drive", reader)
        }
        -1 -> {
          // Unknown keys and their values are skipped, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, testDrive is still null and this throws a missing-property error.
    return TestDriveDTO.Response(
        testDrive = testDrive ?: throw Util.missingProperty("testDrive", "test_drive", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TestDriveDTO.Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("test_drive")
    testDriveDTOAdapter.toJson(writer, value_.testDrive)
    writer.endObject()
  }
}
