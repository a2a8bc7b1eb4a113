/*
 * Adapts the view model into a Boolean callback that passes each switch state to
 * toggleAccountEmail.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

internal class AccountEmailToggle(
    private val viewModel: NotificationPreferencesCenterViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.toggleAccountEmail(isChecked)
    }
}
