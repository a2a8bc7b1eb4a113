/*
 * Converts PrivacySettingsDTO to and from a JSON object with snake_case keys using Moshi. The
 * three delegate adapters are built once from the Moshi instance passed to the constructor and
 * reused on every call. fromJson matches each key by its position in options, stores the value in
 * a nullable local, then builds the DTO. It throws when one of the four required fields is absent
 * or null. toJson writes all seven keys in one fixed order.
 */
package co.prisator.datalayer.settings.privacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivacySettingsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivacySettingsDTO>() {
  /**
   * Each name's position here is the number matched in the when inside fromJson, so reordering or
   * inserting names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("restricted_users",
      "exclude_from_activity_updates", "restrict_everyone", "hide_active_times",
      "transcript_disabled", "data_sharing_opt_out", "closed_captions_enabled")

  /**
   * The last argument only names the property in Moshi's error messages; this list adapter decodes
   * restricted_users.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "restrictedUserIds")

  /**
   * Shared by the three required flags; when it yields null, fromJson raises unexpectedNull
   * instead of storing it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "excludeFromActivityUpdates")

  /**
   * The boxed Boolean type lets a JSON null through as Kotlin null, which the three optional flags
   * accept.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "_transcriptionOptOut")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PrivacySettingsDTO").append(')') }

  override fun fromJson(reader: JsonReader): PrivacySettingsDTO {
    reader.beginObject()
    // Every local starts as null so that a key that never appeared can be told apart from one read
    // as false.
    var restrictedUserIds: List<String>? = null
    var excludeFromActivityUpdates: Boolean? = null
    var restrictEveryone: Boolean? = null
    var hideActiveTimes: Boolean? = null
    var _transcriptionOptOut: Boolean? = null
    var dataSharingOptOut: Boolean? = null
    var closedCaptionsEnabled: Boolean? = null
    while (reader.hasNext()) {
      // selectName gives the matching index in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          restrictedUserIds = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("restrictedUserIds", "restricted_users", reader)
        }
        1 -> {
          excludeFromActivityUpdates = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("excludeFromActivityUpdates",
              "exclude_from_activity_updates", reader)
        }
        2 -> {
          restrictEveryone = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("restrictEveryone", "restrict_everyone", reader)
        }
        3 -> {
          hideActiveTimes = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hideActiveTimes", "hide_active_times", reader)
        }
        // A missing key and an explicit null both leave this field null; the key
        // transcript_disabled feeds the property _transcriptionOptOut.
        4 -> _transcriptionOptOut = nullableBooleanAdapter.fromJson(reader)
        5 -> dataSharingOptOut = nullableBooleanAdapter.fromJson(reader)
        6 -> closedCaptionsEnabled = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the next hasNext and selectName would read it
          // as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so {"restricted_users": []} fails on
    // exclude_from_activity_updates first.
    return PrivacySettingsDTO(
        restrictedUserIds = restrictedUserIds ?: throw Util.missingProperty("restrictedUserIds",
            "restricted_users", reader),
        excludeFromActivityUpdates = excludeFromActivityUpdates ?:
            throw Util.missingProperty("excludeFromActivityUpdates",
          "exclude_from_activity_updates", reader),
        restrictEveryone = restrictEveryone ?: throw Util.missingProperty("restrictEveryone",
            "restrict_everyone", reader),
        hideActiveTimes = hideActiveTimes ?: throw Util.missingProperty("hideActiveTimes",
            "hide_active_times", reader),
        _transcriptionOptOut = _transcriptionOptOut,
        _dataSharingOptOut = dataSharingOptOut,
        closedCaptionsEnabled = closedCaptionsEnabled
    )
  }

  /**
   * A null value is rejected here; callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PrivacySettingsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("restricted_users")
    listOfStringAdapter.toJson(writer, value_.restrictedUserIds)
    writer.name("exclude_from_activity_updates")
    booleanAdapter.toJson(writer, value_.excludeFromActivityUpdates)
    writer.name("restrict_everyone")
    booleanAdapter.toJson(writer, value_.restrictEveryone)
    writer.name("hide_active_times")
    booleanAdapter.toJson(writer, value_.hideActiveTimes)
    writer.name("transcript_disabled")
    nullableBooleanAdapter.toJson(writer, value_._transcriptionOptOut)
    writer.name("data_sharing_opt_out")
    nullableBooleanAdapter.toJson(writer, value_._dataSharingOptOut)
    writer.name("closed_captions_enabled")
    nullableBooleanAdapter.toJson(writer, value_.closedCaptionsEnabled)
    writer.endObject()
  }
}
