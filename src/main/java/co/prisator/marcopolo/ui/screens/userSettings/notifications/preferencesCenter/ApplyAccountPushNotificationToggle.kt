/*
 * Switching account push off only sends the Do Not Disturb delay dialog action and saves nothing;
 * switching it on tracks and saves a delay of 0L for the push row.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

internal suspend fun NotificationPreferencesCenterViewModel.applyAccountPushNotificationToggle(isChecked: Boolean) {
    if (!isChecked) {
        _action.setEvent(NotificationPreferencesCenterViewModel.Action.ShowDoNotDisturbDelayDialog)
    } else {
        // On: disable Do Not Disturb.
        trackAccountDoNotDisturb(0L)
        // The same 0L is passed to tracking and to the saved preference.
        updatePreferences(NotificationPreferencesCenter.Row.ACCOUNT_PUSH_NOTIFICATION) {
            useCases.updateAccountDoNotDisturbPreference(0L)
        }
    }
}
