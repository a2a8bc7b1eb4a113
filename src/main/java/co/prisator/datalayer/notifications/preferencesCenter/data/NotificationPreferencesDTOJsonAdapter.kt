/*
 * Converts NotificationPreferencesDTO to and from JSON by handling its three top-level keys and
 * passing each nested object to a per-type adapter taken from the Moshi instance at construction.
 * Reading walks the object once, matches names against a fixed options table, then checks the two
 * required parts before building the DTO. Writing emits all three keys in a fixed order.
 */
package co.prisator.datalayer.notifications.preferencesCenter.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NotificationPreferencesDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<NotificationPreferencesDTO>() {
    /**
     * The index order here is the contract for fromJson's when branches (0 is account, 1 is
     * trash_reminders, 2 is marketing), so reordering these names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account",
            "trash_reminders", "marketing")

    private val accountPreferencesAdapter: JsonAdapter<NotificationPreferencesDTO.AccountPreferences> =
            moshi.adapter(NotificationPreferencesDTO.AccountPreferences::class.java, emptySet(),
                    "account")

    private val trashRemindersPreferencesAdapter:
            JsonAdapter<NotificationPreferencesDTO.TrashRemindersPreferences> =
            moshi.adapter(NotificationPreferencesDTO.TrashRemindersPreferences::class.java,
                    emptySet(), "trashReminder")

    private val nullableMarketingPreferencesAdapter:
            JsonAdapter<NotificationPreferencesDTO.MarketingPreferences> =
            moshi.adapter(NotificationPreferencesDTO.MarketingPreferences::class.java,
                    emptySet(), "marketing")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("NotificationPreferencesDTO").append(')')
    }

    /**
     * The locals start null so that a missing key can be detected after the loop; if a key
     * repeats, the last value read wins.
     */
    override fun fromJson(reader: JsonReader): NotificationPreferencesDTO {
        var account: NotificationPreferencesDTO.AccountPreferences? = null
        var trashReminder: NotificationPreferencesDTO.TrashRemindersPreferences? = null
        var marketing: NotificationPreferencesDTO.MarketingPreferences? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for account fails at once, while an absent key fails only
                // after the loop, via missingProperty.
                0 -> account = accountPreferencesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("account", "account", reader)
                1 -> trashReminder = trashRemindersPreferencesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("trashReminder", "trash_reminders", reader)
                // Marketing may be null or absent, and either case leaves it null in the result.
                2 -> marketing = nullableMarketingPreferencesAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return NotificationPreferencesDTO(
                account = account ?: throw Util.missingProperty("account", "account", reader),
                trashReminder = trashReminder ?: throw Util.missingProperty("trashReminder",
                        "trash_reminders", reader),
                marketing = marketing
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationPreferencesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account")
        accountPreferencesAdapter.toJson(writer, value_.account)
        writer.name("trash_reminders")
        trashRemindersPreferencesAdapter.toJson(writer, value_.trashReminder)
        // The marketing key is written even when its value is null, and that null is handed to the
        // nested adapter.
        writer.name("marketing")
        nullableMarketingPreferencesAdapter.toJson(writer, value_.marketing)
        writer.endObject()
    }
}
