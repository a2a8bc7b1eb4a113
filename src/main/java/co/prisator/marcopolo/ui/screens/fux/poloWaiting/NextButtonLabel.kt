/*
 * Shows the localized "next" string as plain Text, sized for a button's label.
 */
package co.prisator.marcopolo.ui.screens.fux.poloWaiting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Composable
private fun RowScope.NextButtonLabel() {
    Text(
        text = stringResource(R.string.next)
    )
}
