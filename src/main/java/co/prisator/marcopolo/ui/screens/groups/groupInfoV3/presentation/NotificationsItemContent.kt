/*
 * Binds the notifications card to an observed toggle State and sends each toggle to the view
 * model, which works out the new value since none is passed.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class NotificationsItemContent(
    private val viewModel: GroupInfoScreenViewModelV3,
    private val notificationToggleState: State<Boolean>,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        NotificationsSectionCard(
            notificationsEnabled = notificationToggleState.value,
            onToggleNotifications = { viewModel.onNotificationToggled() },
        )
    }
}
