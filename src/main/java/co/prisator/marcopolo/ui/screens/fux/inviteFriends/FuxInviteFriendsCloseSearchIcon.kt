/*
 * Draws the Material close icon tinted MPColor.summerSky. Its content description is a fixed
 * English literal rather than a string resource, so screen readers hear it unchanged in every
 * locale.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import co.prisator.designsystem.MPColor

@Composable
internal fun FuxInviteFriendsCloseSearchIcon() {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Close search",
        tint = MPColor.summerSky,
    )
}
