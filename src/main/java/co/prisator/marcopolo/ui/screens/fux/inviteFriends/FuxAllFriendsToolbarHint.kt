/*
 * Renders the toolbar hint from a string resource. MPColor.gull is passed separately from
 * MPTextStyle.medium16, so it overrides any color that style carries.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun FuxAllFriendsToolbarHint() {
    Text(
        text = stringResource(R.string.fux_all_friends_toolbar_hint),
        color = MPColor.gull,
        style = MPTextStyle.medium16,
    )
}
