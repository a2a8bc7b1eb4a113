/*
 * Draws a 16 dp close icon with a fixed tint, whose accessibility label names clearing the search.
 */
package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.marcopolo.R

internal object ClearSearchIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_16),
            contentDescription = stringResource(R.string.group_add_members_clear_search),
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF7781A6),
        )
    }
}
