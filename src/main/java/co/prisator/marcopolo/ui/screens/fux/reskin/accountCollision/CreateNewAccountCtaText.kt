/*
 * Shows the localized create-new-account CTA string as one Text; stringResource resolves it during
 * composition, following the current configuration.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Composable
fun RowScope.CreateNewAccountCtaText() {
    Text(text = stringResource(id = R.string.fux_account_collision_create_new_account_cta))
}
