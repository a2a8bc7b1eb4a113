/*
 * Shows the localized need-help CTA string as one Text, callable only inside a RowScope, whose
 * members go unused.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Composable
fun RowScope.NeedHelpCtaText() {
    Text(text = stringResource(id = R.string.need_help_cta))
}
