/*
 * Draws the Material search icon tinted MPColor.summerSky, the same tint as the close-search icon,
 * with the fixed literal "Search" as its content description.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import co.prisator.designsystem.MPColor

@Composable
internal fun FuxInviteFriendsSearchIcon() {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = "Search",
        tint = MPColor.summerSky,
    )
}
