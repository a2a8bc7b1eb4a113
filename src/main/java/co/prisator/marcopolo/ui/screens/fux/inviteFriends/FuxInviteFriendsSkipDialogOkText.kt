/*
 * Renders the skip dialog's confirm label from R.string.fux_invite_friends_skip_dialog_ok in
 * MPTextStyle.medium16, the same style as the skip button label.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun FuxInviteFriendsSkipDialogOkText() {
    Text(text = stringResource(R.string.fux_invite_friends_skip_dialog_ok), style = MPTextStyle.medium16)
}
