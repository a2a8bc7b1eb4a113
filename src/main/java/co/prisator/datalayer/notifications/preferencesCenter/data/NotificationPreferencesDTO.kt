/*
 * Describes the notification-preferences JSON as three groups of flags, with nested types
 * mirroring the nested objects; account and trash_reminders must be present, while marketing may
 * be missing or null.
 */
package co.prisator.datalayer.notifications.preferencesCenter.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi pairs this class with NotificationPreferencesDTOJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class NotificationPreferencesDTO(
    @Json(name = "account") val account: AccountPreferences,
    @Json(name = "trash_reminders") val trashReminder: TrashRemindersPreferences,
    @Json(name = "marketing") val marketing: MarketingPreferences?
) {
    /**
     * Each nested class has its own adapter, which the parent adapter requests from Moshi.
     */
    @JsonClass(generateAdapter = true)
    data class AccountPreferences(
        @Json(name = "emails_enabled") val emailsEnabled: Boolean,
        @Json(name = "no_disturb_until") val noDisturbeUntil: Long,
        @Json(name = "transcript_in_push_enabled") val transcriptInPushEnabled: Boolean
    )

    @JsonClass(generateAdapter = true)
    data class TrashRemindersPreferences(
        @Json(name = "in_app_enabled") val inAppEnabled: Boolean,
        @Json(name = "emails_enabled") val emailsEnabled: Boolean,
        @Json(name = "push_notifications_enabled") val pushNotificationsEnabled: Boolean
    )

    @JsonClass(generateAdapter = true)
    data class MarketingPreferences(
        @Json(name = "push_notifications_enabled") val pushNotificationsEnabled: Boolean
    )
}
