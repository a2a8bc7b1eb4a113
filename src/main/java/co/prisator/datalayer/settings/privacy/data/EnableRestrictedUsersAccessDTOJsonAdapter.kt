/*
 * Converts EnableRestrictedUsersAccessDTO to and from a JSON object with one restricted_users
 * array, and hands the list itself to a List<String> adapter supplied by Moshi. Reading walks
 * every name in the object, keeps the last restricted_users value and skips any other key. Writing
 * always emits that single key.
 */
package co.prisator.datalayer.settings.privacy.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EnableRestrictedUsersAccessDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EnableRestrictedUsersAccessDTO>() {
    /**
     * selectName returns index 0 for restricted_users and -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("restricted_users")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "restrictedUserIds")

    override fun toString(): String = "GeneratedJsonAdapter(EnableRestrictedUsersAccessDTO)"

    override fun fromJson(reader: JsonReader): EnableRestrictedUsersAccessDTO {
        var restrictedUserIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here throws instead of leaving the field unset.
                0 -> restrictedUserIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restrictedUserIds", "restricted_users", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key fails here, so {} throws rather than yielding an empty list, while an
        // empty array [] is accepted.
        return EnableRestrictedUsersAccessDTO(restrictedUserIds ?: throw Util.missingProperty("restrictedUserIds", "restricted_users", reader))
    }

    override fun toJson(writer: JsonWriter, value_: EnableRestrictedUsersAccessDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("restricted_users")
        listOfStringAdapter.toJson(writer, value_.restrictedUserIds)
        writer.endObject()
    }
}
