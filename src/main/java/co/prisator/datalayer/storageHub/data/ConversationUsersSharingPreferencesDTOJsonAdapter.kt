/*
 * Moshi adapter that converts ConversationUsersSharingPreferencesDTO to and from a JSON object
 * with two string-list keys. While scanning the object, fromJson collects each list in a nullable
 * local. After endObject it builds the DTO and fails if either key was never seen. toJson writes
 * both keys in a fixed order. One list adapter serves both properties because they share the type
 * List<String>.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationUsersSharingPreferencesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationUsersSharingPreferencesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sharing_disabled", "sharing_enabled")

    /**
     * Built once for the parameterized type List<String> and reused for both keys, although only
     * "disabledUserIds" is given as its field name.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "disabledUserIds"
    )

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("ConversationUsersSharingPreferencesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ConversationUsersSharingPreferencesDTO {
        var disabledUserIds: List<String>? = null
        var enabledUserIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the list adapter returns null, parsing fails at once with
                // Util.unexpectedNull, so after the loop a null local means that key never
                // appeared.
                0 -> disabledUserIds = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "disabledUserIds",
                    "sharing_disabled",
                    reader
                )
                1 -> enabledUserIds = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "enabledUserIds",
                    "sharing_enabled",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught here. For {"sharing_disabled":["a"]} the loop succeeds but
        // Util.missingProperty is thrown for enabledUserIds. For
        // {"sharing_disabled":["a"],"sharing_enabled":[]} the result has disabledUserIds ["a"] and
        // an empty enabledUserIds.
        return ConversationUsersSharingPreferencesDTO(
            disabledUserIds = disabledUserIds ?: throw Util.missingProperty(
                "disabledUserIds",
                "sharing_disabled",
                reader
            ),
            enabledUserIds = enabledUserIds ?: throw Util.missingProperty(
                "enabledUserIds",
                "sharing_enabled",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationUsersSharingPreferencesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sharing_disabled")
        stringListAdapter.toJson(writer, value_.disabledUserIds)
        writer.name("sharing_enabled")
        stringListAdapter.toJson(writer, value_.enabledUserIds)
        writer.endObject()
    }
}
