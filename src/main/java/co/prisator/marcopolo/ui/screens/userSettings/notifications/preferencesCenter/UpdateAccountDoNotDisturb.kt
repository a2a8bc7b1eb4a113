/*
 * Passes the seconds value to updateAccountDoNotDisturbPreference and returns its Result
 * unchanged.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

internal suspend fun NotificationPreferencesCenterViewModel.updateAccountDoNotDisturb(seconds: Long): Result<Unit> =
    useCases.updateAccountDoNotDisturbPreference(seconds)
