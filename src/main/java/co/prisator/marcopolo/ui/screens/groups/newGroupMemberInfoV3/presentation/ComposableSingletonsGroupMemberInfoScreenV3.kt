package co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.R

/**
 * Back button icon of the group member info screen.
 */
internal val backButtonIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(R.string.group_member_info_back_button),
        modifier = Modifier.size(24.dp),
        tint = DesignKitTheme.colorScheme.onSurface
    )
}
