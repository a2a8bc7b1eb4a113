/*
 * Shows the localized cancel string as one Text inside a RowScope, giving exactly the same output
 * as CancelText.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Composable
fun RowScope.CancelTextV2() {
    Text(text = stringResource(id = R.string.cancel))
}
