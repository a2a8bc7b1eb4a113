/*
 * Renders the localized label for opening contact settings as white, semibold bodyLarge text
 * within a Row.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import co.prisator.marcopolo.R

internal object OpenContactSettingsLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.open_contact_settings),
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.SemiBold,
            ),
        )
    }
}
