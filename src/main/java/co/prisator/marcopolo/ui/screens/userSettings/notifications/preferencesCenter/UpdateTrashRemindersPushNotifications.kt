/*
 * Passes the switch state to updateTrashRemindersPushNotificationsPreference and returns that
 * call's Result unchanged.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

internal suspend fun NotificationPreferencesCenterViewModel.updateTrashRemindersPushNotifications(isChecked: Boolean): Result<Unit> =
    useCases.updateTrashRemindersPushNotificationsPreference(isChecked)
