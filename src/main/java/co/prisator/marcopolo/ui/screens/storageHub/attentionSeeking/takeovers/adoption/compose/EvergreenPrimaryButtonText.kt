/*
 * Shows the upgrade-to-unlimited-storage string resource as a Text inside a RowScope, the label
 * for the takeover's primary action.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.marcopolo.R

@Composable
fun RowScope.EvergreenPrimaryButtonText() {
    Text(
        text = stringResource(R.string.storage_announcement_takeover_phase_one_upgrade_to_unlimited_storage)
    )
}
