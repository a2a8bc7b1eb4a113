/*
 * Gives screens one entry point for notification preferences. Reads come from the repository flow,
 * and each update call is forwarded unchanged to the matching repository method. The one exception
 * is the system-level push check, which asks the OS instead of stored preferences.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.domain

import androidx.core.app.NotificationManagerCompat
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data.NotificationPreferencesCenterRepository
import kotlinx.coroutines.flow.Flow

class NotificationPreferencesCenterUseCases(
    private val repository: NotificationPreferencesCenterRepository,
    private val notificationManagerCompat: NotificationManagerCompat,
) {

    /**
     * Read once when the use cases are constructed, so it exposes whatever flow the repository
     * holds at that moment.
     */
    val notificationPreferences: Flow<NotificationPreferencesModel> = repository.notificationPreferences

    /**
     * Reflects the OS app-wide notification switch, so it can be false even when the stored push
     * preferences below are enabled.
     */
    fun areSystemPushNotificationsEnabled(): Boolean {
        return notificationManagerCompat.areNotificationsEnabled()
    }

    suspend fun updateAccountEmailPreference(isEnabled: Boolean) = repository.updateAccountEmailPreference(isEnabled)

    /**
     * Passes the seconds value through unchecked, so zero or negative values reach the repository
     * as given.
     */
    suspend fun updateAccountDoNotDisturbPreference(seconds: Long) =
        repository.updateAccountDoNotDisturbPreference(seconds)

    suspend fun updateTranscriptNotificationsSettingEnabled(isEnabled: Boolean) =
        repository.updateTranscriptNotificationsSettingEnabled(isEnabled)

    suspend fun updateTrashRemindersInAppPreference(isEnabled: Boolean) =
        repository.updateTrashRemindersInAppPreference(isEnabled)

    suspend fun updateTrashRemindersEmailsPreference(isEnabled: Boolean) =
        repository.updateTrashRemindersEmailsPreference(isEnabled)

    suspend fun updateTrashRemindersPushNotificationsPreference(isEnabled: Boolean) =
        repository.updateTrashRemindersPushNotificationsPreference(isEnabled)

    suspend fun updateMarketingPushNotificationsPreference(isEnabled: Boolean) =
        repository.updateMarketingPushNotificationsPreference(isEnabled)
}
