/*
 * Renders the localized cancel text in the theme's bodyLarge style inside a Row, called like a
 * function through invoke.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.marcopolo.R

internal object CancelLabel {
    @Composable
    operator fun RowScope.invoke() {
        // No color is given, so the text falls back to the style's or the surrounding content
        // color.
        Text(
            text = stringResource(R.string.cancel),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
