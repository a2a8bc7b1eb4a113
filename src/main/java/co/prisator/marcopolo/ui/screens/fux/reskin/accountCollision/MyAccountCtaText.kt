/*
 * Shows the localized my-account CTA string as one Text; the RowScope receiver only limits where
 * it may be called.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Composable
fun RowScope.MyAccountCtaText() {
    Text(text = stringResource(id = R.string.fux_account_collision_my_account_cta))
}
