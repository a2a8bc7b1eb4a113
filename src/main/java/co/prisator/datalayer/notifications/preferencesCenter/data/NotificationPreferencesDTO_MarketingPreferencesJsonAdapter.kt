/*
 * Converts the marketing preferences object to and from a JSON object holding the single boolean
 * key push_notifications_enabled. Reading skips every other name and requires that key to be
 * present and non-null. Writing always emits exactly that one key.
 */
package co.prisator.datalayer.notifications.preferencesCenter.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NotificationPreferencesDTO_MarketingPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationPreferencesDTO.MarketingPreferences>() {
    /**
     * Index 0 in this table is the only index the when in fromJson handles besides -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("push_notifications_enabled")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "pushNotificationsEnabled")

    override fun toString(): String = "GeneratedJsonAdapter(" + "NotificationPreferencesDTO.MarketingPreferences" + ")"

    override fun fromJson(reader: JsonReader): NotificationPreferencesDTO.MarketingPreferences {
        // This stays null until the key is read, so an absent key can be detected after the loop;
        // if the key is repeated, the last value wins.
        var pushNotificationsEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any unlisted name yields -1 and is skipped together with its value, so
            // {"foo":1,"push_notifications_enabled":false} still reads false.
            when (reader.selectName(options)) {
                0 -> {
                    pushNotificationsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushNotificationsEnabled",
                            "push_notifications_enabled", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without having seen push_notifications_enabled, for example with the input
        // {}, throws a missing-property error instead of defaulting to false.
        return NotificationPreferencesDTO.MarketingPreferences(
                pushNotificationsEnabled = pushNotificationsEnabled ?: throw Util.missingProperty("pushNotificationsEnabled",
                        "push_notifications_enabled", reader)
        )
    }

    /**
     * A null argument throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationPreferencesDTO.MarketingPreferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("push_notifications_enabled")
        booleanAdapter.toJson(writer, value_.pushNotificationsEnabled)
        writer.endObject()
    }
}
