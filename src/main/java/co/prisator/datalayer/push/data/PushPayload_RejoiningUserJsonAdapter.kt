/*
 * Reads and writes a rejoining-user push payload as a JSON object with seven keys, all of them
 * required and non-null. Parsing collects each value into a nullable local and throws at once if a
 * key holds JSON null. After endObject it throws for any key that never appeared, so a
 * RejoiningUser is built only when all seven were read. A repeated key overwrites the earlier
 * value, and unknown keys are skipped. Serializing writes all seven names in a fixed order.
 */
package co.prisator.datalayer.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushPayload_RejoiningUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushPayload.RejoiningUser>() {
  /**
   * Option indices 0 to 6 map to uid, external_id, crid, rejoin_at, fname, lname and alert; the
   * when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "external_id", "crid",
      "rejoin_at", "fname", "lname", "alert")

  /**
   * One adapter is shared by all six string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userXid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "rejoinAt")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PushPayload.RejoiningUser").append(')') }

  override fun fromJson(reader: JsonReader): PushPayload.RejoiningUser {
    var userXid: String? = null
    var externalId: String? = null
    var conversationToCreateXid: String? = null
    // This is boxed only so that an absent rejoin_at can be told apart after the loop; the value
    // itself must be a JSON number that fits in a Long.
    var rejoinAt: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var alert: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userXid = stringAdapter.fromJson(reader)
          // A key that is present but holds null fails here through unexpectedNull, which is a
          // different error from the missing-key error raised after the loop.
          if (userXid == null) {
            throw Util.unexpectedNull("userXid", "uid", reader)
          }
        }
        1 -> {
          externalId = stringAdapter.fromJson(reader)
          if (externalId == null) {
            throw Util.unexpectedNull("externalId", "external_id", reader)
          }
        }
        2 -> {
          conversationToCreateXid = stringAdapter.fromJson(reader)
          if (conversationToCreateXid == null) {
            throw Util.unexpectedNull("conversationToCreateXid", "crid", reader)
          }
        }
        3 -> {
          rejoinAt = longAdapter.fromJson(reader)
          if (rejoinAt == null) {
            throw Util.unexpectedNull("rejoinAt", "rejoin_at", reader)
          }
        }
        4 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw Util.unexpectedNull("firstName", "fname", reader)
          }
        }
        5 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw Util.unexpectedNull("lastName", "lname", reader)
          }
        }
        6 -> {
          alert = stringAdapter.fromJson(reader)
          if (alert == null) {
            throw Util.unexpectedNull("alert", "alert", reader)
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
    // The checks run in declaration order, so when several keys are absent the first one reported
    // is uid; a payload missing only fname passes the first four checks and throws for fname.
    if (userXid == null) {
      throw Util.missingProperty("userXid", "uid", reader)
    }
    if (externalId == null) {
      throw Util.missingProperty("externalId", "external_id", reader)
    }
    if (conversationToCreateXid == null) {
      throw Util.missingProperty("conversationToCreateXid", "crid", reader)
    }
    if (rejoinAt == null) {
      throw Util.missingProperty("rejoinAt", "rejoin_at", reader)
    }
    // This copy holds the already-checked non-null Long that is passed to the constructor.
    val rejoinAtNonNull = rejoinAt
    if (firstName == null) {
      throw Util.missingProperty("firstName", "fname", reader)
    }
    if (lastName == null) {
      throw Util.missingProperty("lastName", "lname", reader)
    }
    if (alert == null) {
      throw Util.missingProperty("alert", "alert", reader)
    }
    return PushPayload.RejoiningUser(
        userXid = userXid,
        externalId = externalId,
        conversationToCreateXid = conversationToCreateXid,
        rejoinAt = rejoinAtNonNull,
        firstName = firstName,
        lastName = lastName,
        alert = alert
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushPayload.RejoiningUser?) {
    // Passing null throws; the nullSafe() wrapper is needed to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.userXid)
    writer.name("external_id")
    stringAdapter.toJson(writer, value_.externalId)
    writer.name("crid")
    stringAdapter.toJson(writer, value_.conversationToCreateXid)
    writer.name("rejoin_at")
    longAdapter.toJson(writer, value_.rejoinAt)
    writer.name("fname")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lname")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("alert")
    stringAdapter.toJson(writer, value_.alert)
    writer.endObject()
  }
}
