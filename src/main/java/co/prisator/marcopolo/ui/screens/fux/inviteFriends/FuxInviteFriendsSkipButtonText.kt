/*
 * Renders the skip button label from R.string.fux_invite_friends_skip_dialog_skip, a key named
 * under the skip dialog, in MPTextStyle.medium16.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun FuxInviteFriendsSkipButtonText() {
    Text(text = stringResource(R.string.fux_invite_friends_skip_dialog_skip), style = MPTextStyle.medium16)
}
