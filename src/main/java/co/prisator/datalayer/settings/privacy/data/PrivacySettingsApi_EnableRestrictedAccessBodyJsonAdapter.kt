/*
 * Converts PrivacySettingsApi.EnableRestrictedAccessBody, the request body for
 * updateRestrictedUsers, to and from a JSON object whose only recognised key is restricted_users.
 * The string list is read and written through a List<String> adapter obtained from the Moshi
 * instance at construction, so any String handling registered there applies.
 */
package co.prisator.datalayer.settings.privacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivacySettingsApi_EnableRestrictedAccessBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacySettingsApi.EnableRestrictedAccessBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("restricted_users")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "restrictedUserIds")

    override fun toString(): String = "GeneratedJsonAdapter(${"PrivacySettingsApi.EnableRestrictedAccessBody"})"

    override fun fromJson(reader: JsonReader): PrivacySettingsApi.EnableRestrictedAccessBody {
        var restrictedUserIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If restricted_users appears more than once, each value overwrites the last, so
                // the final one wins; a null value throws.
                0 -> restrictedUserIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restrictedUserIds", "restricted_users", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader is left on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrivacySettingsApi.EnableRestrictedAccessBody(restrictedUserIds ?: throw Util.missingProperty("restrictedUserIds", "restricted_users", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PrivacySettingsApi.EnableRestrictedAccessBody?) {
        // Null is rejected rather than written as JSON null; callers who need that wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("restricted_users")
        listOfStringAdapter.toJson(writer, value_.restrictedUserIds)
        writer.endObject()
    }
}
