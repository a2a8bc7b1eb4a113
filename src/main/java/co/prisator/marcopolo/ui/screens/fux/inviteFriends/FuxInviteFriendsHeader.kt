/*
 * Renders the invite-friends header text with 16 dp of padding on all four sides.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun FuxInviteFriendsHeader() {
    // The color comes from copying MPTextStyle.medium20 with MPColor.slate, which produces a new
    // style and leaves the shared medium20 unchanged for other callers.
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        text = stringResource(R.string.fux_invite_friends_header),
        style = MPTextStyle.medium20.copy(color = MPColor.slate)
    )
}
