/*
 * Adapts the view model into a no-argument click callback that calls turnOnNotificationRowClicked
 * each time.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

internal class TurnOnNotificationRowClick(
    private val viewModel: NotificationPreferencesCenterViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.turnOnNotificationRowClicked()
    }
}
