/*
 * Shows the localized "next" string as plain text; its RowScope receiver means it can only be
 * called inside a Row's content.
 */
package co.prisator.utilityScreens.poloWaiting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.utilityScreens.R

@Composable
internal fun RowScope.PoloWaitingNextText() {
    Text(text = stringResource(R.string.next))
}
