/*
 * Moshi-generated models for the notification preferences JSON, split into an account group and a
 * trash reminders group, each mapped from snake_case keys. Every field is non-null, so a response
 * that lacks any key fails to parse.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationPreferencesDTO(

    @Json(name = "account")
    val account: AccountPreferences,

    @Json(name = "trash_reminders")
    val trashReminder: TrashRemindersPreferences,
) {

    @JsonClass(generateAdapter = true)
    data class AccountPreferences(

        @Json(name = "emails_enabled")
        val emailsEnabled: Boolean,

        @Json(name = "no_disturb_until")
        val noDisturbeUntil: Long,
    )

    /**
     * Its emails_enabled key is separate from the account-level key of the same name, because the
     * two are told apart only by their nesting.
     */
    @JsonClass(generateAdapter = true)
    data class TrashRemindersPreferences(

        @Json(name = "in_app_enabled")
        val inAppEnabled: Boolean,

        @Json(name = "emails_enabled")
        val emailsEnabled: Boolean,

        @Json(name = "push_notifications_enabled")
        val pushNotificationsEnabled: Boolean,
    )
}
