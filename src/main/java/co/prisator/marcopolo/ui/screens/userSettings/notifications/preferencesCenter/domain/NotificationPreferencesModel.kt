/*
 * Holds a user's notification preferences as immutable values, grouped into account, trash
 * reminder and marketing settings; the nested types carry plain flags and no behavior.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.domain

data class NotificationPreferencesModel(
    val account: AccountPreferences,
    val trashReminders: TrashRemindersPreferences,
    val marketing: MarketingPreference,
) {
    data class AccountPreferences(
        val areEmailsEnabled: Boolean,
        val noDisturbUntil: Long,
        val areTranscriptsInPushNotificationEnabled: Boolean,
    )

    /**
     * Trash reminders are toggled separately for each channel: in-app, email and push.
     */
    data class TrashRemindersPreferences(
        val areInAppEnabled: Boolean,
        val areEmailsEnabled: Boolean,
        val arePushNotificationsEnabled: Boolean,
    )

    data class MarketingPreference(
        val arePushNotificationsEnabled: Boolean,
    )
}
