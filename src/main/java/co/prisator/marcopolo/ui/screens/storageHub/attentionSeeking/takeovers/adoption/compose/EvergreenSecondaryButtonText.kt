/*
 * Shows the review-in-trash string resource as a Text inside a RowScope, the label for the
 * takeover's secondary action.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.marcopolo.R

@Composable
fun RowScope.EvergreenSecondaryButtonText() {
    Text(
        text = stringResource(R.string.storage_adoption_review_polos_in_trash)
    )
}
