/*
 * Shows the localized cancel string as a single Text.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Composable
fun RowScope.CancelText() {
    Text(text = stringResource(id = R.string.cancel))
}
