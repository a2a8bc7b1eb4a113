/*
 * Converts the account preferences object to and from a JSON object with the keys emails_enabled,
 * no_disturb_until and transcript_in_push_enabled. Reading matches each key against a fixed
 * options table and hands its value to a shared boolean adapter or a long adapter. The object is
 * built only after the whole JSON object has been consumed. Writing emits the same three keys, in
 * a fixed order, through the same adapters.
 */
package co.prisator.datalayer.notifications.preferencesCenter.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NotificationPreferencesDTO_AccountPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationPreferencesDTO.AccountPreferences>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must be renumbered if this list is reordered or extended.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("emails_enabled", "no_disturb_until",
            "transcript_in_push_enabled")
    /**
     * This one boolean adapter is used for both emails_enabled and transcript_in_push_enabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "emailsEnabled")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "noDisturbeUntil")

    override fun toString(): String = "GeneratedJsonAdapter(" + "NotificationPreferencesDTO.AccountPreferences" + ")"

    override fun fromJson(reader: JsonReader): NotificationPreferencesDTO.AccountPreferences {
        // Each local starts null so a key that never appeared can be told apart from one that was
        // read; a repeated key just overwrites the earlier value.
        var emailsEnabled: Boolean? = null
        var noDisturbeUntil: Long? = null
        var transcriptInPushEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 to 2 for a listed key and -1 for any other name, which it leaves
            // unconsumed, so the fallback branch must skip both the name and its value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a known key fails at once instead of being treated
                    // as absent.
                    emailsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailsEnabled",
                            "emails_enabled", reader)
                }
                1 -> {
                    noDisturbeUntil = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noDisturbeUntil",
                            "no_disturb_until", reader)
                }
                2 -> {
                    transcriptInPushEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transcriptInPushEnabled",
                            "transcript_in_push_enabled", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared. For example,
        // {"emails_enabled":true,"x":1} reads emails_enabled, skips x, then throws here for
        // no_disturb_until.
        return NotificationPreferencesDTO.AccountPreferences(
                emailsEnabled = emailsEnabled ?: throw Util.missingProperty("emailsEnabled", "emails_enabled", reader),
                noDisturbeUntil = noDisturbeUntil ?: throw Util.missingProperty("noDisturbeUntil", "no_disturb_until",
                        reader),
                transcriptInPushEnabled =
                        transcriptInPushEnabled ?: throw Util.missingProperty("transcriptInPushEnabled",
                                "transcript_in_push_enabled", reader)
        )
    }

    /**
     * A null argument is rejected; otherwise all three keys are always written, in this order.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationPreferencesDTO.AccountPreferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emails_enabled")
        booleanAdapter.toJson(writer, value_.emailsEnabled)
        writer.name("no_disturb_until")
        longAdapter.toJson(writer, value_.noDisturbeUntil)
        writer.name("transcript_in_push_enabled")
        booleanAdapter.toJson(writer, value_.transcriptInPushEnabled)
        writer.endObject()
    }
}
