/*
 * Wraps the notification-preferences API so that each setting can be read or changed through one
 * suspend call returning a Result. Every call goes through executeRequest, which yields
 * Result<NotificationPreferencesDTO>. Each update sends a one-entry map whose key is one of the
 * fixed field names. The do-not-disturb update uses its own patch endpoint and sends an absolute
 * time, not a duration. No state is kept between calls apart from the api reference.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.executeRequest
import co.prisator.datalayer.notifications.preferencesCenter.data.NotificationPreferencesCenterApi
import co.prisator.datalayer.notifications.preferencesCenter.data.NotificationPreferencesDTO

@StabilityInferred(parameters = 0)
class NotificationPreferencesCenterWebService(
    private val api: NotificationPreferencesCenterApi,
) {
    /**
     * These strings are the map keys sent to the API, so they must match the server's field names
     * exactly.
     */
    private val ACCOUNT_EMAILS_ENABLED = "account_emails_enabled"
    private val NO_DISTURB_UNTIL = "no_disturb_until"
    private val TRANSCRIPT_IN_PUSH_NOTIFICATION = "transcript_in_push_enabled"
    private val TRASH_REMINDERS_IN_APP_ENABLED = "trash_reminders_in_app_enabled"
    private val TRASH_REMINDERS_EMAILS_ENABLED = "trash_reminders_emails_enabled"
    private val TRASH_REMINDERS_PUSH_ENABLED = "trash_reminders_push_enabled"
    private val MARKETING_PUSH_NOTIFICATIONS_ENABLED = "marketing_push_notifications_enabled"

    /**
     * Fetches the whole preference set; each update call below also yields the full DTO.
     */
    suspend fun getNotificationPreferences(): Result<NotificationPreferencesDTO> =
        executeRequest {
            api.getNotificationPreferences()
        }

    suspend fun updateAccountEmailPreference(
        isEnabled: Boolean,
    ): Result<NotificationPreferencesDTO> =
        executeRequest {
            api.patchNotificationPreferences(
                mapOf(ACCOUNT_EMAILS_ENABLED to isEnabled)
            )
        }

    suspend fun updateAccountDoNotDisturbPreference(
        duration: Long
    ): Result<NotificationPreferencesDTO> =
        executeRequest {
            // The deadline is the current Unix time in seconds plus duration, so duration is read
            // as seconds. For example, 1,700,000,000,000 ms becomes 1,700,000,000, and adding 3600
            // gives 1,700,003,600. A duration of zero sends the current second.
            api.patchNotificationPreferencesDoNotDisturb(
                mapOf(NO_DISTURB_UNTIL to System.currentTimeMillis().div(1000) + duration)
            )
        }

    suspend fun updateTranscriptNotificationsSettingEnabled(
        isEnabled: Boolean
    ): Result<NotificationPreferencesDTO> =
        executeRequest {
            api.patchNotificationPreferences(
                mapOf(TRANSCRIPT_IN_PUSH_NOTIFICATION to isEnabled)
            )
        }

    /**
     * The in-app, email and push trash reminders are separate keys, so toggling one channel leaves
     * the other two keys out of the request.
     */
    suspend fun updateTrashRemindersInAppPreference(
        isEnabled: Boolean
    ): Result<NotificationPreferencesDTO> =
        executeRequest {
            api.patchNotificationPreferences(
                mapOf(TRASH_REMINDERS_IN_APP_ENABLED to isEnabled)
            )
        }

    suspend fun updateTrashRemindersEmailsPreference(
        isEnabled: Boolean
    ): Result<NotificationPreferencesDTO> =
        executeRequest {
            api.patchNotificationPreferences(
                mapOf(TRASH_REMINDERS_EMAILS_ENABLED to isEnabled)
            )
        }

    suspend fun updateTrashRemindersPushNotificationsPreference(
        isEnabled: Boolean
    ): Result<NotificationPreferencesDTO> =
        executeRequest {
            api.patchNotificationPreferences(
                mapOf(TRASH_REMINDERS_PUSH_ENABLED to isEnabled)
            )
        }

    /**
     * Follows the same single-key patch pattern as the other boolean toggles.
     */
    suspend fun updateMarketingPushNotificationsPreference(
        isEnabled: Boolean
    ): Result<NotificationPreferencesDTO> =
        executeRequest {
            api.patchNotificationPreferences(
                mapOf(MARKETING_PUSH_NOTIFICATIONS_ENABLED to isEnabled)
            )
        }
}
