/*
 * Gives a Row a cancel label through the object's invoke operator, with the same text and style as
 * CancelLabel but a set color.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.designsystem.DesignKitColor
import co.prisator.marcopolo.R

// CancelLabel variant which is drawn in blue.
internal object BlueCancelLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.cancel),
            color = DesignKitColor.blue,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
