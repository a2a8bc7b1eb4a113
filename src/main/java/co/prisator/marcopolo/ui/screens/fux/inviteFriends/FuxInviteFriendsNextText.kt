/*
 * Renders the "next" label in MPTextStyle.medium17 using the R.string.next key, which has no fux
 * prefix.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun FuxInviteFriendsNextText() {
    Text(text = stringResource(R.string.next), style = MPTextStyle.medium17)
}
