/*
 * Renders a fixed-size switch showing the restricted flag it was built with and reports each user
 * flip through a no-argument callback.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The flag is a plain Boolean, not a State, so the switch only shows a new value when a new
 * instance is built.
 */
internal class AdminSettingsRestrictToggleContent(
    private val restrictedToggleState: Boolean,
    private val onRestrictToggle: () -> Unit,
) {

    @Composable
    fun invoke() {
        Switch(
            checked = restrictedToggleState,
            // The new checked value is ignored; the caller toggles the state itself.
            onCheckedChange = {
                onRestrictToggle()
            },
            modifier = Modifier
                .size(width = 52.dp, height = 24.dp),
        )
    }
}
