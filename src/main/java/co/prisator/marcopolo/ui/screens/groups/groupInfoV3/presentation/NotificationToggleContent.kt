/*
 * Draws a Material 3 switch that shows the caller's flag and reports taps through a no-argument
 * callback. The switch holds no state of its own, so it flips only once the caller supplies a new
 * flag.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class NotificationToggleContent(
    private val notificationToggleState: Boolean,
    private val onNotificationToggle: () -> Unit,
) {
    @Composable
    fun invoke() {
        Switch(
            checked = notificationToggleState,
            // The new checked value is ignored; the callback toggles the state itself.
            onCheckedChange = { onNotificationToggle() },
            modifier = Modifier.size(width = 52.dp, height = 24.dp),
        )
    }
}
