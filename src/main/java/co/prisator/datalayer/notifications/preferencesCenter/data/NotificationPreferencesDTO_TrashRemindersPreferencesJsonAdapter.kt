/*
 * Converts the trash reminders preferences object to and from a JSON object with the three boolean
 * keys in_app_enabled, emails_enabled and push_notifications_enabled. One boolean adapter handles
 * all three values. Reading accepts the keys in any order, skips unknown names, and builds the
 * object only after the closing brace. Writing uses a fixed key order.
 */
package co.prisator.datalayer.notifications.preferencesCenter.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NotificationPreferencesDTO_TrashRemindersPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationPreferencesDTO.TrashRemindersPreferences>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 used in fromJson, so any change here
     * must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("in_app_enabled", "emails_enabled",
            "push_notifications_enabled")
    /**
     * All three fields are booleans, so this single adapter reads and writes each of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "inAppEnabled")

    override fun toString(): String = "GeneratedJsonAdapter(" + "NotificationPreferencesDTO.TrashRemindersPreferences" + ")"

    override fun fromJson(reader: JsonReader): NotificationPreferencesDTO.TrashRemindersPreferences {
        // Nullable locals record which keys were seen; a duplicate key overwrites the earlier
        // value without error.
        var inAppEnabled: Boolean? = null
        var emailsEnabled: Boolean? = null
        var pushNotificationsEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A listed key maps to its index, and any other name maps to -1, in which case both
            // the name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a known key throws here, before the rest of the object is
                    // read.
                    inAppEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inAppEnabled",
                            "in_app_enabled", reader)
                }
                1 -> {
                    emailsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailsEnabled",
                            "emails_enabled", reader)
                }
                2 -> {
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
        // Every key is required. For example, {"in_app_enabled":true,"emails_enabled":false} ends
        // the loop with pushNotificationsEnabled still null and throws for
        // push_notifications_enabled.
        return NotificationPreferencesDTO.TrashRemindersPreferences(
                inAppEnabled = inAppEnabled ?: throw Util.missingProperty("inAppEnabled", "in_app_enabled", reader),
                emailsEnabled = emailsEnabled ?: throw Util.missingProperty("emailsEnabled", "emails_enabled", reader),
                pushNotificationsEnabled =
                        pushNotificationsEnabled ?: throw Util.missingProperty("pushNotificationsEnabled",
                                "push_notifications_enabled", reader)
        )
    }

    /**
     * A null argument throws; otherwise the object is written as in_app_enabled, emails_enabled,
     * push_notifications_enabled, which may differ from the key order of the JSON that was read.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationPreferencesDTO.TrashRemindersPreferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("in_app_enabled")
        booleanAdapter.toJson(writer, value_.inAppEnabled)
        writer.name("emails_enabled")
        booleanAdapter.toJson(writer, value_.emailsEnabled)
        writer.name("push_notifications_enabled")
        booleanAdapter.toJson(writer, value_.pushNotificationsEnabled)
        writer.endObject()
    }
}
