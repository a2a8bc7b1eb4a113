/*
 * Passes the switch state to updateTranscriptNotificationsSettingEnabled and returns that call's
 * Result unchanged.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

internal suspend fun NotificationPreferencesCenterViewModel.updateTranscriptNotifications(isChecked: Boolean): Result<Unit> =
    useCases.updateTranscriptNotificationsSettingEnabled(isChecked)
