/*
 * Converts UserDTO to and from a JSON object whose snake_case keys are listed in options, using
 * one delegate adapter from the shared Moshi instance for each value type. fromJson reads the
 * object once and matches each name by its index in options. It stores each value in a local
 * variable and clears one bit of mask0 for each boolean flag it sees. After the object closes, the
 * mask decides between calling UserDTO's constructor directly and calling the defaults constructor
 * by reflection, which is cached in constructorRef.
 */
package co.prisator.marcopolo.datalayer.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

class UserDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserDTO>() {
  /**
   * Each name's index here is the branch number in fromJson's when, so reordering or inserting a
   * key means renumbering those branches to match; names not in this list are read as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "user_id",
    "external_id",
    "icon_id",
    "is_registered",
    "deleted",
    "first_name",
    "last_name",
    "supporter",
    "guest_pass",
    "last_active",
    "signup_at",
    "birthday",
    "phone",
    "watch_mark",
    "contact_quality",
    "cid",
    "swarmable",
    "no_recent_auth",
    "service_account")

  /**
   * fromJson turns a JSON null from this adapter into an error, so user_id is never null in the
   * result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userXid")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "externalId")

  /**
   * Reads primitive booleans; a JSON null comes back as null, which fromJson turns into an
   * unexpectedNull error for every flag.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRegistered")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "lastActive")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "contactQuality")

  /**
   * Caches the reflective defaults constructor after its first lookup; volatile so other threads
   * see it, and concurrent first calls may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<UserDTO>? = null

  override fun toString(): String = buildString(capacity = 29) {
      append("GeneratedJsonAdapter(").append("UserDTO").append(')') }

  /**
   * Throws if user_id is absent, or if user_id or any flag is JSON null; unknown keys are ignored.
   */
  override fun fromJson(reader: JsonReader): UserDTO {
    var userXid: String? = null
    var externalId: String? = null
    var iconId: String? = null
    // The false starting values of the flags are only placeholders: when a flag is absent its mask
    // bit stays set, and the reflective path uses UserDTO's own default instead.
    var isRegistered: Boolean? = false
    var isDeleted: Boolean? = false
    var firstName: String? = null
    var lastName: String? = null
    var isSupporter: Boolean? = false
    var guestPass: Boolean? = false
    var lastActive: Instant? = null
    var signupAt: Instant? = null
    var birthday: String? = null
    var phone: String? = null
    var watchMark: Instant? = null
    var contactQuality: Int? = null
    var conversationMapping: String? = null
    var isSwarmable: Boolean? = false
    var noRecentAuth: Boolean? = false
    var isServiceAccount: Boolean? = false
    // Bit n stands for constructor parameter n, and a set bit means use the default; all bits
    // start set, and each flag that is present clears its own bit, e.g. is_registered, parameter
    // index 3, clears bit 3 via 0xfffffff7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userXid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userXid",
            "user_id", reader)
        1 -> externalId = nullableStringAdapter.fromJson(reader)
        2 -> iconId = nullableStringAdapter.fromJson(reader)
        3 -> {
          isRegistered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRegistered",
              "is_registered", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
              "deleted", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> firstName = nullableStringAdapter.fromJson(reader)
        6 -> lastName = nullableStringAdapter.fromJson(reader)
        7 -> {
          isSupporter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSupporter",
              "supporter", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          guestPass = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guestPass",
              "guest_pass", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> lastActive = nullableInstantAdapter.fromJson(reader)
        10 -> signupAt = nullableInstantAdapter.fromJson(reader)
        11 -> birthday = nullableStringAdapter.fromJson(reader)
        12 -> phone = nullableStringAdapter.fromJson(reader)
        13 -> watchMark = nullableInstantAdapter.fromJson(reader)
        14 -> contactQuality = nullableIntAdapter.fromJson(reader)
        15 -> conversationMapping = nullableStringAdapter.fromJson(reader)
        16 -> {
          isSwarmable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSwarmable",
              "swarmable", reader)
          // The last three flags are parameters 16, 17 and 18, so they clear bits 16 to 18.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          noRecentAuth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noRecentAuth",
              "no_recent_auth", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          isServiceAccount = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isServiceAccount", "service_account", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned past this object for the caller.
    reader.endObject()
    // 0xfff8fe67 is all ones with bits 3, 4, 7, 8, 16, 17 and 18 cleared, so every flag was
    // present; if deleted is missing, bit 4 stays set, the mask is 0xfff8fe77, and the reflective
    // branch runs.
    if (mask0 == 0xfff8fe67.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserDTO(
          userXid = userXid ?: throw Util.missingProperty("userXid", "user_id", reader),
          externalId = externalId,
          iconId = iconId,
          isRegistered = isRegistered as Boolean,
          isDeleted = isDeleted as Boolean,
          firstName = firstName,
          lastName = lastName,
          isSupporter = isSupporter as Boolean,
          guestPass = guestPass as Boolean,
          lastActive = lastActive,
          signupAt = signupAt,
          birthday = birthday,
          phone = phone,
          watchMark = watchMark,
          contactQuality = contactQuality,
          conversationMapping = conversationMapping,
          isSwarmable = isSwarmable as Boolean,
          noRecentAuth = noRecentAuth as Boolean,
          isServiceAccount = isServiceAccount as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserDTO> = this.constructorRef ?:
          UserDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Instant::class.java, Instant::class.java,
          String::class.java, String::class.java, Instant::class.java,
          Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The looked-up parameter types must match these arguments in order, otherwise
      // getDeclaredConstructor throws NoSuchMethodException; after the 19 values come mask0, which
      // picks the arguments to replace with defaults, and null for the marker parameter.
      return localConstructor.newInstance(
          userXid ?: throw Util.missingProperty("userXid", "user_id", reader),
          externalId,
          iconId,
          isRegistered,
          isDeleted,
          firstName,
          lastName,
          isSupporter,
          guestPass,
          lastActive,
          signupAt,
          birthday,
          phone,
          watchMark,
          contactQuality,
          conversationMapping,
          isSwarmable,
          noRecentAuth,
          isServiceAccount,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 19 keys in options order; whether keys with null values appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: UserDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userXid)
    writer.name("external_id")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("icon_id")
    nullableStringAdapter.toJson(writer, value_.iconId)
    writer.name("is_registered")
    booleanAdapter.toJson(writer, value_.isRegistered)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value_.isDeleted)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("supporter")
    booleanAdapter.toJson(writer, value_.isSupporter)
    writer.name("guest_pass")
    booleanAdapter.toJson(writer, value_.guestPass)
    writer.name("last_active")
    nullableInstantAdapter.toJson(writer, value_.lastActive)
    writer.name("signup_at")
    nullableInstantAdapter.toJson(writer, value_.signupAt)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value_.birthday)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("watch_mark")
    nullableInstantAdapter.toJson(writer, value_.watchMark)
    writer.name("contact_quality")
    nullableIntAdapter.toJson(writer, value_.contactQuality)
    writer.name("cid")
    // conversationMapping uses the short key cid, index 15 in options.
    nullableStringAdapter.toJson(writer, value_.conversationMapping)
    writer.name("swarmable")
    booleanAdapter.toJson(writer, value_.isSwarmable)
    writer.name("no_recent_auth")
    booleanAdapter.toJson(writer, value_.noRecentAuth)
    writer.name("service_account")
    booleanAdapter.toJson(writer, value_.isServiceAccount)
    writer.endObject()
  }
}
