/*
 * Converts SecondsSubscriptionDTO to and from JSON objects using Moshi. fromJson streams over the
 * object's keys, matches each against a fixed name table and hands the value to a per-type
 * adapter, while a bit mask records which defaulted properties were present. When all of them were
 * present, the constructor is called directly; otherwise a cached reflective constructor receives
 * the mask so Kotlin fills in the declared defaults. toJson writes every property back under the
 * same keys.
 */
package co.prisator.datalayer.seconds.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondsSubscriptionDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO>() {
  /**
   * The position of each name here is the branch number that selectName returns in fromJson, so
   * reordering or inserting a name means renumbering every branch.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "user_id", "added", "hidden",
      "mute_seconds_add", "viewed", "mute_seconds_add_manual",
      "latest_second", "latest_card", "external_id", "first_name",
      "last_name", "is_registered", "was_ever_registered"
    )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "userXid")

  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "added")

  /**
   * Shared by all four non-null Boolean properties. An explicit JSON null for any of them ends in
   * an exception rather than falling back to the property's default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isHidden")

  /**
   * Uses the object type rather than the primitive so that a JSON null yields a null value for
   * mute_seconds_add_manual.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "muteSecondsAddManual")

  private val nullableSecondDTOAdapter: JsonAdapter<SecondDTO?> =
    moshi.adapter(SecondDTO::class.java, emptySet(), "latestSecond")

  private val nullableCardDTOAdapter: JsonAdapter<CardDTO?> =
    moshi.adapter(CardDTO::class.java, emptySet(), "latestCard")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "externalId")

  /**
   * Looked up on the first parse that needs default values and reused afterwards. Concurrent first
   * parses may each perform the lookup before one result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO>? =
    null

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("SecondsSubscriptionDTO")
      .append(')')
  }

  override fun fromJson(reader: JsonReader):
      co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO {
    // Required properties start as null so their absence can be detected after the loop. Defaulted
    // ones start at placeholder values that the defaults constructor discards while their mask bit
    // is still set.
    var userXid: String? = null
    var added: Long? = null
    var isHidden: Boolean = false
    var muteSecondsAdd: Boolean = false
    var viewed: Long = 0L
    var muteSecondsAddManual: Boolean? = null
    var latestSecond: SecondDTO? = null
    var latestCard: CardDTO? = null
    var externalId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var isRegistered: Boolean? = null
    var wasEverRegistered: Boolean = false
    // All 32 bits are set, meaning every defaultable parameter is still marked to take its
    // default. Bit n stands for constructor parameter n, counted from zero.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the earlier value. Required keys are not checked here but
      // only after the object is closed.
      when (reader.selectName(options)) {
        0 -> {
          // user_id
          userXid = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userXid", "user_id", reader)
        }
        1 -> {
          // added
          added = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("added",
              "added", reader)
        }
        2 -> {
          // hidden
          isHidden = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isHidden", "hidden", reader)
          // Clears bit 2, the position of isHidden among the constructor parameters, marking it as
          // supplied. The next two branches clear bits 3 and 4 in the same way.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // mute_seconds_add
          muteSecondsAdd = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("muteSecondsAdd", "mute_seconds_add", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // viewed
          viewed = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewed",
              "viewed", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // mute_seconds_add_manual
          muteSecondsAddManual = nullableBooleanAdapter.fromJson(reader)
        }
        6 -> {
          // latest_second
          latestSecond = nullableSecondDTOAdapter.fromJson(reader)
        }
        7 -> {
          // latest_card
          latestCard = nullableCardDTOAdapter.fromJson(reader)
        }
        8 -> {
          // external_id
          externalId = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          // first_name
          firstName = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          // last_name
          lastName = nullableStringAdapter.fromJson(reader)
        }
        // Required with no default, so it changes no mask bit, and its absence is reported only
        // after endObject.
        11 -> {
          // is_registered
          isRegistered = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isRegistered", "is_registered", reader)
        }
        12 -> {
          // was_ever_registered
          wasEverRegistered = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wasEverRegistered", "was_ever_registered", reader)
          // Clears bit 12, because wasEverRegistered is the thirteenth constructor parameter.
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a whole nested object or array, so unknown keys of any shape are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 2, 3, 4 and 12 from -1 gives 0xffffefe3, so equality means all four defaulted
    // keys appeared. For example, JSON without viewed leaves bit 4 set, the mask is 0xffffeff3,
    // and the reflective path runs.
    if (mask0 == 0xffffefe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO(
          userXid = userXid ?: throw Util.missingProperty("userXid", "user_id", reader),
          added = added ?: throw Util.missingProperty("added", "added", reader),
          isHidden = isHidden,
          muteSecondsAdd = muteSecondsAdd,
          viewed = viewed,
          muteSecondsAddManual = muteSecondsAddManual,
          latestSecond = latestSecond,
          latestCard = latestCard,
          externalId = externalId,
          firstName = firstName,
          lastName = lastName,
          isRegistered = isRegistered ?: throw Util.missingProperty("isRegistered",
              "is_registered", reader),
          wasEverRegistered = wasEverRegistered
      )
    }
    // Reflectively invoke the synthetic defaults constructor (cached)
    val localConstructor: Constructor<co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO> =
        this.constructorRef ?: co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO::class.java.getDeclaredConstructor(String::class.java,
            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Boolean::class.javaObjectType, SecondDTO::class.java, CardDTO::class.java, String::class.java,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing Int carries mask0, so the synthetic constructor substitutes the declared
    // default wherever a bit remains set. The final null fills the marker parameter that sets this
    // constructor apart from the public one. Required properties still throw here if missing.
    val instance = localConstructor.newInstance(
        userXid ?: throw Util.missingProperty("userXid", "user_id", reader),
        added ?: throw Util.missingProperty("added", "added", reader),
        isHidden,
        muteSecondsAdd,
        viewed,
        muteSecondsAddManual,
        latestSecond,
        latestCard,
        externalId,
        firstName,
        lastName,
        isRegistered ?: throw Util.missingProperty("isRegistered", "is_registered", reader),
        wasEverRegistered,
        mask0,
        null
    )
    return instance
  }

  override fun toJson(writer: JsonWriter, value_: SecondsSubscriptionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all thirteen keys in a fixed order, using the same key names as the options table.
    // The derived publisher is not written, and whether null nullable fields appear depends on the
    // writer's null-serialization setting.
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userXid)
    writer.name("added")
    longAdapter.toJson(writer, value_.added)
    writer.name("hidden")
    booleanAdapter.toJson(writer, value_.isHidden)
    writer.name("mute_seconds_add")
    booleanAdapter.toJson(writer, value_.muteSecondsAdd)
    writer.name("viewed")
    longAdapter.toJson(writer, value_.viewed)
    writer.name("mute_seconds_add_manual")
    nullableBooleanAdapter.toJson(writer, value_.muteSecondsAddManual)
    writer.name("latest_second")
    nullableSecondDTOAdapter.toJson(writer, value_.latestSecond)
    writer.name("latest_card")
    nullableCardDTOAdapter.toJson(writer, value_.latestCard)
    writer.name("external_id")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("is_registered")
    booleanAdapter.toJson(writer, value_.isRegistered)
    writer.name("was_ever_registered")
    booleanAdapter.toJson(writer, value_.wasEverRegistered)
    writer.endObject()
  }
}
